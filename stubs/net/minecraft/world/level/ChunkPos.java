// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public final class ChunkPos {
    private ChunkPos() { }

    public static long pack(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }

    public static long pack(BlockPos pos) { return pack(pos.getX() >> 4, pos.getZ() >> 4); }
}
