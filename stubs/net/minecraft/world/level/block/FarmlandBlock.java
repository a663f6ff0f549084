// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class FarmlandBlock extends Block {
    public FarmlandBlock(Properties properties) { super(properties); }

    public static void turnToBaseBlock(@Nullable Entity source, BlockState state, Level level, BlockPos pos) { }
}
