/*
 * The Lock Core block: it hands placement, empty-hand use, crystal docking and redstone changes to
 * the CoreBlockEntity at its position. When no core entity is there, or the entity ignores the
 * player, use falls through to PASS or TRY_WITH_EMPTY_HAND. On the client, use returns SUCCESS
 * without calling the entity, so only a ServerPlayer reaches use or placeCrystal. The block state
 * holds ARMED, PENDING and the structure transform. CODEC stores the lock variant by enum name.
 */
package app.evnolix.zonelock.block;

import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * The Lock Core. Every act on it is handed to its {@link CoreBlockEntity}; the two variants
 * differ only in their {@link Lock}.
 */
public class CoreBlock extends BaseEntityBlock {

    /** How a core of this variant is locked. */
    public enum Lock { SEALS, REDSTONE }

    /**
     * The lock is written as Lock::name and read back with Lock::valueOf, so renaming a constant
     * changes the stored value; valueOf throws IllegalArgumentException on an unknown name.
     */
    public static final MapCodec<CoreBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(propertiesCodec(),
            Codec.STRING.xmap(Lock::valueOf, Lock::name).fieldOf("lock").forGetter(CoreBlock::lock))
            .apply(i, CoreBlock::new));

    public static final BooleanProperty ARMED = BooleanProperty.create("armed");
    public static final BooleanProperty PENDING = BooleanProperty.create("pending");
    /** A structure's transform, baked into the extents when the core registers. */
    public static final EnumProperty<Rotation> ROTATION = EnumProperty.create("rotation", Rotation.class);
    public static final EnumProperty<Mirror> MIRROR = EnumProperty.create("mirror", Mirror.class);

    private final Lock lock;

    /**
     * The super constructor has already built stateDefinition from createBlockStateDefinition, so
     * every property set here must be one added there. A core starts unarmed, not pending and
     * untransformed.
     */
    public CoreBlock(BlockBehaviour.Properties properties, Lock lock) {
        super(properties);
        this.lock = lock;
        registerDefaultState(this.stateDefinition.any()
                .setValue(ARMED, false)
                .setValue(PENDING, false)
                .setValue(ROTATION, Rotation.NONE)
                .setValue(MIRROR, Mirror.NONE));
    }

    public Lock lock() {
        return lock;
    }

    @Override
    protected MapCodec<CoreBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Leaving a property out of this list makes the setValue calls in the constructor throw.
        builder.add(ARMED, PENDING, ROTATION, MIRROR);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CoreBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker at all. createTickerHelper also gives null when the type differs
        // from CORE_ENTITY, so serverTick only runs for core entities on the server.
        return level instanceof ServerLevel
                ? createTickerHelper(type, ModBlocks.CORE_ENTITY.get(), CoreBlockEntity::serverTick)
                : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
                            ItemStack stack) {
        if (level.getBlockEntity(pos) instanceof CoreBlockEntity core) {
            // A null placer, or any living placer that is not a player, reaches onPlacedBy as
            // null.
            core.onPlacedBy(placer instanceof Player player ? player : null);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Returning PASS leaves the click unhandled, so other handling can still run.
        if (!(level.getBlockEntity(pos) instanceof CoreBlockEntity core) || core.ignores(player)) {
            return InteractionResult.PASS;
        }
        // The client reports success without touching the entity; the server-side call does the
        // actual work.
        if (!(player instanceof ServerPlayer user)) {
            return InteractionResult.SUCCESS;
        }
        core.use(user);
        return InteractionResult.SUCCESS_SERVER;
    }

    /** A core crystal docks; any other item, or a crystal that can't dock, acts as an empty hand. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Any non-crystal stack, for example a stick, returns TRY_WITH_EMPTY_HAND, which makes the
        // game go on to useWithoutItem and open or use the core as with an empty hand.
        if (!stack.is(ModItems.CORE_CRYSTAL.get())
                || !(level.getBlockEntity(pos) instanceof CoreBlockEntity core) || core.ignores(player)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!(player instanceof ServerPlayer user)) {
            return InteractionResult.SUCCESS;
        }
        // If placeCrystal refuses, the server likewise falls back to the empty-hand path.
        return core.placeCrystal(user, stack) ? InteractionResult.SUCCESS_SERVER : InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   @Nullable Orientation orientation, boolean movedByPiston) {
        if (level instanceof ServerLevel && level.getBlockEntity(pos) instanceof CoreBlockEntity core) {
            // This runs on every neighbour update, not only when power changes, so the same
            // boolean can arrive several times in a row.
            core.onNeighborSignal(level.hasNeighborSignal(pos));
        }
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Rotations compose: a core at CLOCKWISE_90 rotated by CLOCKWISE_180 stores
        // COUNTERCLOCKWISE_90.
        return state.setValue(ROTATION, state.getValue(ROTATION).getRotated(rotation));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The new mirror replaces the stored one instead of combining with it: FRONT_BACK mirrored
        // by LEFT_RIGHT becomes LEFT_RIGHT.
        return state.setValue(MIRROR, mirror);
    }
}
