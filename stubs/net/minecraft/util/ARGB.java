// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int alpha, int rgb) {
        return alpha << 24 | rgb & 0xFFFFFF;
    }
}
