/*
 * A seal block whose redstone output is 0 while it is lit and inside an active zone, and 15
 * otherwise. Going out is one-way through extinguish: a plain seal goes out when a player uses it,
 * a redstone seal when it gains a neighbor signal. extinguish updates the block state and
 * ZoneManager's seal tracking, then messages nearby players about each active, seal-locked zone
 * covering it. When a zone has no lit seals left, it prompts that zone's core to recheck its
 * signal. relight turns a seal back on and tracks it as lit. SealBlockEntity's first server tick
 * reports the seal to ZoneManager.
 */
package app.evnolix.zonelock.block;

import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneManager;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A seal stone. While lit inside an active zone it holds its redstone output at 0; a plain seal
 * is extinguished by hand, a redstone seal by receiving power.
 */
public class SealBlock extends BaseEntityBlock {

    /**
     * Stores the redstone flag next to the block properties, so both variants rebuild through
     * SealBlock::new.
     */
    public static final MapCodec<SealBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(propertiesCodec(),
            Codec.BOOL.fieldOf("redstone").forGetter(SealBlock::isRedstone)).apply(i, SealBlock::new));

    /**
     * Starts true in the default state, so a newly placed seal is lit.
     */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    /** Mirrors whether the seal currently receives a neighbor signal. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /**
     * Three stacked boxes in pixel units, 0 to 7 high. BODY alone is the collision shape.
     */
    private static final VoxelShape BODY = Shapes.or(
            Block.box(2, 0, 2, 14, 3, 14),
            Block.box(5, 3, 5, 11, 5, 11),
            Block.box(4, 5, 4, 12, 7, 12));
    /**
     * Adds the pillar up to 15 pixels for the outline and hit shape.
     */
    private static final VoxelShape SHAPE = Shapes.or(BODY,
            Block.box(5, 7, 5, 11, 15, 11));

    /**
     * Picks how the seal goes out: false means by hand in useWithoutItem, true means by power in
     * neighborChanged.
     */
    private final boolean redstone;

    public SealBlock(BlockBehaviour.Properties properties, boolean redstone) {
        super(properties);
        this.redstone = redstone;
        registerDefaultState(this.stateDefinition.any()
                .setValue(LIT, true)
                .setValue(POWERED, false));
    }

    public boolean isRedstone() {
        return redstone;
    }

    @Override
    protected MapCodec<SealBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // POWERED records the real signal at placement, but placing a seal never puts it out. Only
        // a later neighborChanged call can do that.
        return defaultBlockState()
                .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SealBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks only on the server. The lambda forwards to SealBlockEntity.serverTick, which does
        // the one-time registration.
        return level instanceof ServerLevel
                ? createTickerHelper(type, ModBlocks.SEAL_ENTITY.get(),
                        (l, p, s, seal) -> SealBlockEntity.serverTick(l, p, s, seal))
                : null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // An unlit seal, or one outside every active zone, gives full strength 15 on every side.
        return holdsShut(state, level, pos) ? 0 : 15;
    }

    /** A lit seal inside an active zone keeps its output off. */
    private static boolean holdsShut(BlockState state, BlockGetter level, BlockPos pos) {
        // LIT is tested first, so unlit seals skip the zone lookup. A getter that is not a
        // ServerLevel never holds the output shut.
        return state.getValue(LIT) && level instanceof ServerLevel server && isGuarded(server, pos);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext context) {
        // Collision leaves out the top pillar.
        return BODY;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client reports SUCCESS without acting. All state changes happen on the server pass.
        if (!(level instanceof ServerLevel server) || !(player instanceof ServerPlayer user)) {
            return InteractionResult.SUCCESS;
        }
        // Outside any active zone, PASS lets the interaction go on as if the seal were not there.
        if (!isGuarded(server, pos)) {
            return InteractionResult.PASS;
        }
        // Three cases: an unlit seal only reports that it is out, a lit plain seal is put out, and
        // a lit redstone seal reports that it needs power instead.
        if (!state.getValue(LIT)) {
            user.sendOverlayMessage(Component.translatable("message.zonelock.seal_out"));
        } else if (!redstone) {
            extinguish(server, pos, state);
        } else {
            user.sendOverlayMessage(Component.translatable("message.zonelock.seal_redstone"));
        }
        return InteractionResult.SUCCESS_SERVER;
    }

    /**
     * Syncs POWERED with the neighbor signal; a lit, guarded redstone seal that is powered
     * goes out.
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   @Nullable Orientation orientation, boolean movedByPiston) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        // Compares against the state's stored POWERED, so the block is rewritten only when the
        // signal actually changes.
        boolean powered = level.hasNeighborSignal(pos);
        if (state.getValue(POWERED) != powered) {
            state = state.setValue(POWERED, powered);
            // Writes with a client update only, so the POWERED change alone sends no neighbor
            // updates. The updated state is kept, so extinguish preserves it when setting LIT.
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
        // Uses the freshly read signal, so any neighbor update while power is present puts out a
        // lit, guarded redstone seal, even if POWERED was already true.
        if (redstone && powered && state.getValue(LIT) && isGuarded(server, pos)) {
            extinguish(server, pos, state);
        }
    }

    /** Whether any active zone covers this position. */
    public static boolean isGuarded(ServerLevel level, BlockPos pos) {
        // One active zone among those covering the position is enough. Inactive zones are ignored.
        for (Zone zone : ZoneManager.get(level).index().at(pos)) {
            if (zone.active()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snuff the flame, tell nearby players how many seals are left, and notify the core once
     * none are lit.
     */
    public static void extinguish(ServerLevel level, BlockPos pos, BlockState state) {
        // UPDATE_ALL notifies neighbors because the output jumps from 0 to 15 once the seal is
        // unlit inside an active zone.
        level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
        ZoneManager manager = ZoneManager.get(level);
        // Tracking is updated before the counts are read below, so the remaining count already
        // excludes this seal.
        manager.trackSeal(pos, false);

        level.playSound(null, pos, ModSounds.SEAL_EXTINGUISH.get(), SoundSource.BLOCKS, 1, 1);
        level.sendParticles(ParticleTypes.SMOKE,
                pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                8, 0.10, 0.15, 0.10, 0.01);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK,
                        Blocks.AMETHYST_CLUSTER.defaultBlockState()),
                pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5,
                12, 0.15, 0.20, 0.15, 0.05);

        // Handles each zone covering the seal. Zones that are inactive, or whose lock does not use
        // seals, get no message.
        for (Zone zone : manager.index().at(pos)) {
            if (!zone.active() || !zone.lock().seals()) {
                continue;
            }
            // Looks the zone up again by id to read the lit count after trackSeal. If the id is
            // not found, it falls back to the indexed zone.
            Zone updated = manager.zone(zone.id()).orElse(zone);
            int left = updated.lock().sealsLit();
            // For example, with 2 seals still lit players see seal_extinguished with argument 2;
            // at 0 they see seals_done.
            Component message = left == 0
                    ? Component.translatable("message.zonelock.seals_done")
                    : Component.translatable("message.zonelock.seal_extinguished", left);
            for (ServerPlayer player : level.players()) {
                // Reaches players whose block position lies in the zone's box grown by 4 blocks on
                // every side.
                if (zone.box().inflate(4).contains(player.blockPosition())) {
                    player.sendOverlayMessage(message);
                }
            }
            // Last seal out: let the core re-evaluate its neighbor signal.
            if (left == 0 && level.getBlockEntity(zone.anchor()) instanceof CoreBlockEntity core) {
                // Passes the core's current neighbor signal at its anchor, read at this moment.
                core.onNeighborSignal(level.hasNeighborSignal(zone.anchor()));
            }
        }
    }

    /** Relight the seal at this position, if it is one. */
    public static void relight(ServerLevel level, BlockPos pos) {
        // A position that no longer holds a seal is left alone and not tracked.
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof SealBlock)) {
            return;
        }
        if (!state.getValue(LIT)) {
            // The state change and ping happen only when the flame was out, so relighting a lit
            // seal is silent.
            level.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL);
            level.playSound(null, pos, ModSounds.SEAL_PING.get(), SoundSource.BLOCKS, 1, 1.2f);
        }
        // Tracked as lit whether or not the flame was already burning.
        ZoneManager.get(level).trackSeal(pos, true);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(LIT)) {
            return;
        }
        // Roughly one call in three adds an enchant particle above the crystal. Its horizontal
        // speed ranges within ±0.8 and its upward speed from 0 to 0.8.
        if (random.nextInt(3) == 0) {
            level.addParticle(ParticleTypes.ENCHANT,
                    pos.getX() + 0.5, pos.getY() + 0.85, pos.getZ() + 0.5,
                    (random.nextFloat() - 0.5) * 1.6,
                    random.nextFloat() * 0.8,
                    (random.nextFloat() - 0.5) * 1.6);
        }
        // Lit redstone seals also give off redstone dust.
        if (redstone && random.nextInt(4) == 0) {
            // Dust appears within the middle 0.4 of the block on each horizontal axis, a quarter
            // block up, with no motion.
            level.addParticle(DustParticleOptions.REDSTONE,
                    pos.getX() + 0.3 + random.nextDouble() * 0.4,
                    pos.getY() + 0.25,
                    pos.getZ() + 0.3 + random.nextDouble() * 0.4,
                    0, 0, 0);
        }
    }
}
