// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR_WG
    }
}
