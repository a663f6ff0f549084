// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    // Properties hold nothing here, so they write as an empty map.
    protected static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() {
        return MapCodec.<Properties>of(p -> Map.of(), d -> Properties.of()).forGetter(b -> b.properties);
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, @Nullable CollisionContext context) {
        return state.isAir() || !state.getFluidState().isEmpty() ? Shapes.empty() : Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, @Nullable CollisionContext context) {
        return getShape(state, level, pos, context);
    }

    protected boolean isSignalSource(BlockState state) { return false; }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, @Nullable Orientation orientation,
            boolean movedByPiston) {
    }

    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }

    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }

    public static class Properties {
        @Nullable ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public @Nullable ResourceKey<Block> id() { return id; }

        /**
         * These setters ignore their arguments here and just return this, whereas Minecraft stores
         * each value on the properties.
         */
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }

        public Properties mapColor(MapColor color) { return this; }

        public Properties strength(float hardness, float resistance) { return this; }

        public Properties requiresCorrectToolForDrops() { return this; }

        public Properties sound(SoundType sound) { return this; }

        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties noOcclusion() { return this; }
    }
}
