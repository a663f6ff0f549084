// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    protected boolean canMaybePassThrough(BlockGetter level, BlockPos sourcePos, BlockState sourceState, Direction direction,
            BlockPos testPos, BlockState testState, FluidState testFluidState) {
        return testState.canBeReplaced();
    }
}
