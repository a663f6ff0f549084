// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    public FireBlock(Properties properties) { super(properties); }

    /**
     * Only copies the fire two blocks up onto air, unlike Minecraft's fire, which ages, spreads
     * and burns out.
     */
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        checkBurnOut(level, pos.above(), 300, random, 0);
        BlockPos spread = pos.above(2);
        if (level.getBlockState(spread).isAir()) level.setBlock(spread, state, 3);
    }

    private void checkBurnOut(Level level, BlockPos pos, int chance, RandomSource random, int age) { }
}
