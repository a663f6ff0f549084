// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = new Block(props("air"));
    public static final Block STONE = new Block(props("stone"));
    /**
     * Water is a plain Block here rather than a liquid block as in Minecraft, so BlockState
     * recognises it only by identity with this field.
     */
    public static final Block WATER = new Block(props("water"));
    public static final Block FIRE = new FireBlock(props("fire"));
    public static final Block AMETHYST_BLOCK = new Block(props("amethyst_block"));
    public static final Block AMETHYST_CLUSTER = new Block(props("amethyst_cluster"));
    public static final Block REDSTONE_BLOCK = new Block(props("redstone_block")) {
        @Override
        protected boolean isSignalSource(BlockState state) { return true; }

        @Override
        protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
    };

    private Blocks() { }

    private static Properties props(String name) {
        return Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }
}
