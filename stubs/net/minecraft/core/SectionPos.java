// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {
    }

    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }
}
