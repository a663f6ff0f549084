// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    private static final Map<Identifier, Block> BY_ID = new HashMap<>();
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create();
        defaultState = stateDefinition.any();
        if (id() != null) BY_ID.put(id(), this);
    }

    // Stand-in helpers: the id from Properties.setId, and the last block made with an id.
    public @Nullable Identifier id() { return properties.id() == null ? null : properties.id().identifier(); }

    public static @Nullable Block byId(Identifier id) { return BY_ID.get(id); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public MutableComponent getName() {
        Identifier id = id();
        return Component.translatable(id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath());
    }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) { }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) { }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    // Drops are recorded in the level (Level.drops()).
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) level.drops().add(stack);
    }

    /**
     * The face is ignored here and the stack goes to the same drop list as popResource, unlike
     * Minecraft, which spawns the item on that side of the block.
     */
    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        popResource(level, pos, stack);
    }

    @Override
    public String toString() {
        return "Block{" + id() + "}";
    }
}
