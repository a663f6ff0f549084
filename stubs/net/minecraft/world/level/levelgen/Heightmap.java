// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR_WG
    }
}
