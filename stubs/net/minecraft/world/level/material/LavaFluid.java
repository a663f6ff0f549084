// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;

public class LavaFluid extends FlowingFluid {
    protected void randomTick(ServerLevel level, BlockPos pos, FluidState state, RandomSource random) {
        if (level.getBlockState(pos.above()).isAir()) level.setBlockAndUpdate(pos.above(), Blocks.FIRE.defaultBlockState());
    }
}
