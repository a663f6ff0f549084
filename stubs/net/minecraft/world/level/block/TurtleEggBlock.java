// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class TurtleEggBlock extends Block {
    public TurtleEggBlock(Properties properties) { super(properties); }

    private boolean canDestroyEgg(ServerLevel level, BlockPos pos, Entity entity) { return true; }
}
