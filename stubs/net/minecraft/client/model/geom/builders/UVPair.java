// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.model.geom.builders;

public final class UVPair {
    private UVPair() {
    }

    public static float unpackU(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float unpackV(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
