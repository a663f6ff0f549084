package app.evnolix.zonelock.block;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.menu.CoreMenu;
import app.evnolix.zonelock.menu.FocusContainer;
import app.evnolix.zonelock.network.CoreScreenPayload;
import app.evnolix.zonelock.network.SealPingPayload;
import app.evnolix.zonelock.platform.Services;
import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.registry.ModTags;
import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneBox;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Lock Core's block entity: owns the {@link CoreConfig}, the armed and pending
 * state, the id of the zone it governs, and the single <b>focus slot</b>.
 *
 * <p>Editing (opening the GUI, pushing faces) is allowed for the map-maker at any
 * time, and for anyone else while the core is disarmed and not config-locked.
 */
public class CoreBlockEntity extends BlockEntity {

    /**
     * Equal to the highest entry of TIER_EXTENTS.
     */
    public static final int MAX_EXTENT = 128;
    /** Per-tier size limits: index 0 = base, indices 1..5 = the focus tiers. */
    private static final int[] TIER_EXTENTS = {4, 8, 16, 32, 64, 128};

    private CoreConfig config = CoreConfig.DEFAULT;
    private boolean armed;

    /**
     * An <b>unfinished</b> zone: a crystal is docked, but the zone isn't armed yet.
     * Arming clears it; cancelling clears it and drops an amethyst shard.
     */
    private boolean pending;
    /** The player who docked the crystal. */
    @Nullable
    private UUID pendingBy;
    /** Whether {@link #pendingBy} has left the zone volume at least once. */
    private boolean pendingLeft;
    /** Counter for the throttled wand "not yet" message. */
    private int pendingNotice;
    /** The zone this core governs. */
    private UUID zoneId = UUID.randomUUID();
    /** The focus slot; its tier sets the max extent. */
    private ItemStack focus = ItemStack.EMPTY;
    /** The zone a structure-placed core replaces; removed when this core registers. */
    @Nullable
    private UUID replaces;

    /** Guards the one-off registration pass on the server tick. */
    private boolean registered;
    private static final int WAND_HOLD = 8;

    public CoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CORE_ENTITY.get(), pos, state);
        // The constructor sets the block state before this, so fit can read the variant.
        this.config = fit(this.config);
    }

    /** Apply this core block variant's lock to the config. */
    private CoreConfig fit(CoreConfig value) {
        // The lock always comes from the block variant, overriding whatever lock the incoming
        // config carries.
        return getBlockState().getBlock() instanceof CoreBlock block
                ? value.withLock(block.lock()) : value;
    }

    /* ------------------------------------------------------------------ */
    /*  Ticking / registration                                            */
    /* ------------------------------------------------------------------ */

    public static void serverTick(Level level, BlockPos pos, BlockState state, CoreBlockEntity core) {
        if (!core.registered && level instanceof ServerLevel serverLevel) {
            core.register(serverLevel, state);
        }
        // Keep watching a pending zone so it arms itself once it's left empty.
        if (core.pending && level instanceof ServerLevel serverLevel && level.getGameTime() % 5L == 0L) {
            core.tickPending(serverLevel);
        }
    }

    /**
     * Watch a pending zone. It arms once nobody is inside and the player who docked the
     * crystal has left it at least once — unless a player holding the wand is nearby,
     * who gets a throttled notice instead.
     */
    private void tickPending(ServerLevel level) {
        ZoneBox zone = box();
        ZoneBox near = zone.inflate(WAND_HOLD);
        boolean inside = false;
        ServerPlayer wand = null;
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator())
                continue;
            // Feet or eyes inside both count, so a player partly inside the box keeps the zone
            // from arming.
            boolean in = zone.contains(player.blockPosition())
                    || zone.contains(BlockPos.containing(player.getEyePosition()));
            if (!in && player.getUUID().equals(pendingBy)) {
                pendingLeft = true;
            }
            if (in) {
                inside = true;
            } else if (near.contains(player.blockPosition()) && (player.getMainHandItem().is(ModItems.WAND.get())
                    || player.getOffhandItem().is(ModItems.WAND.get()))) {
                wand = player;
            }
        }
        // A pending zone arms only when no non-spectator is inside and the docking player has been
        // seen outside at least once, or when no docking player is recorded. Only players in this
        // level are scanned, so being in another dimension never sets pendingLeft.
        if (!inside && (pendingBy == null || pendingLeft)) {
            if (wand != null) {
                // Say so, throttled, instead of arming.
                if (pendingNotice++ % 8 == 0) {
                    wand.sendOverlayMessage(Component.translatable("message.zonelock.pending_wand", displayName()));
                }
            } else {
                arm();
            }
        }
    }

    /** True while the zone awaits arming. */
    public boolean isPending() {
        return pending;
    }

    private void register(ServerLevel level, BlockState state) {
        registered = true;

        // Bake the block's rotation/mirror into the extents and reset the block's facing.
        Rotation rotation = state.getValue(CoreBlock.ROTATION);
        Mirror mirror = state.getValue(CoreBlock.MIRROR);
        // Baking happens every time registration runs, including after each reload, so the
        // blockstate's rotation and mirror are reset right after being applied; otherwise they
        // would be folded into the extents again on the next load.
        if (rotation != Rotation.NONE || mirror != Mirror.NONE) {
            config = config.withExtents(config.extents().mirror(mirror).rotate(rotation));
            level.setBlock(worldPosition, state.setValue(CoreBlock.ROTATION, Rotation.NONE)
                    .setValue(CoreBlock.MIRROR, Mirror.NONE), Block.UPDATE_CLIENTS);
            setChanged();
        }

        // A copied core: re-id it so it doesn't share a zone with the original.
        ZoneManager manager = ZoneManager.get(level);
        // A zone with this id anchored at another position means the data was copied from another
        // core; publishing under the same id would overwrite that core's zone, so a fresh id is
        // rolled before changed() publishes.
        if (manager.zone(zoneId).filter(z -> !z.anchor().equals(worldPosition)).isPresent()) {
            zoneId = UUID.randomUUID();
            setChanged();
        }

        // Make the blockstate match the block entity's armed flag.
        if (state.getValue(CoreBlock.ARMED) != armed)
            level.setBlock(worldPosition, getBlockState().setValue(CoreBlock.ARMED, armed), Block.UPDATE_ALL);

        // Publishing comes after the id check so a copied core never overwrites the original's
        // zone, and before the replaced zone is removed.
        changed();

        // Retire the zone this core replaces.
        if (replaces != null) {
            manager.remove(replaces);
            replaces = null;
            setChanged();
        }
    }

    /**
     * Configure a core placed by a structure: armed from the start, replacing the
     * given zone once it registers.
     */
    public void setupForStructure(CoreConfig value, @Nullable UUID replaces) {
        config = fit(value);
        // Structure cores are armed without docking a crystal; the replaced zone is removed during
        // the first registration.
        armed = true;
        this.replaces = replaces;
        setChanged();
    }

    /** Remove this core's zone, update its seals and drop the focus. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (!(level instanceof ServerLevel serverLevel))
            return;
        // The zone is read before removal so its seals can still be found and notified afterwards.
        Optional<Zone> zone = ZoneManager.get(serverLevel).zone(zoneId);
        ZoneManager.get(serverLevel).remove(zoneId);
        zone.ifPresent(z -> updateSeals(serverLevel, z));
        if (!focus.isEmpty()) {
            // A copy is dropped; the slot itself is left as it is.
            Block.popResource(level, pos, focus.copy());
        }
    }

    public void onPlacedBy(@Nullable Player placer) {
        // Placement never seals — arming is a deliberate act.
        armed = false;
        // Registration is left to the next server tick, which assigns the zone and publishes it.
        registered = false; // register on the next tick to assign the zone
        // Placement first clamps to the focus tier and then shrinks the extents until they fit
        // beside existing zones.
        config = config.withExtents(fitAmongZones(config.extents().clamp(maxExtent())));
        setChanged();
    }

    /**
     * Grow the extents from zero one step per face per round toward {@code target},
     * skipping any step that would overlap another zone, until nothing grows.
     */
    private Extents fitAmongZones(Extents target) {
        // Growth is round-robin, one block per face per round, so faces share free space evenly
        // instead of the first direction taking all of it. A step that overlaps once keeps
        // overlapping because the box only grows, and the loop ends because each accepted step
        // raises one face toward its bounded target.
        Extents e = new Extents(0, 0, 0, 0, 0, 0);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Direction dir : Direction.values()) {
                if (e.get(dir) >= target.get(dir))
                    continue;
                Extents next = e.with(dir, e.get(dir) + 1);
                if (!overlapsOther(ZoneBox.around(worldPosition, next))) {
                    e = next;
                    grew = true;
                }
            }
        }
        return e;
    }

    /** True when another zone overlaps {@code box}. */
    public boolean overlapsOther(ZoneBox box) {
        // Off the server nothing is checked and no overlap is ever reported.
        if (!(level instanceof ServerLevel serverLevel))
            return false;
        for (Zone zone : ZoneManager.get(serverLevel).index().all()) {
            if (!zone.id().equals(zoneId) && zone.box().intersects(box))
                return true;
        }
        return false;
    }

    /** Result of {@link #push}. */
    public enum Push {
        /** The face moved. */
        MOVED,
        /** Below zero or past the focus tier's max extent. */
        LIMIT,
        /** Another zone is in the way. */
        BLOCKED
    }

    /**
     * Move one face outward ({@code planeStep} along the face's direction) or back in.
     * Inward moves stop at zero; outward moves stop at the max extent and at other zones.
     */
    public Push push(Direction face, int planeStep) {
        // Converts the world-axis step into an outward count for this face. For example, WEST has
        // axis step -1, so planeStep -1 gives outward +1 and the face moves out one block.
        int outward = planeStep * face.getAxisDirection().getStep();
        Extents e = config.extents();
        int value = e.get(face) + outward;
        // Inward moves fail only below zero, so a face past the tier limit can still be pulled in.
        // Only outward moves are checked against maxExtent and other zones.
        if (value < 0 || (outward > 0 && value > maxExtent())) {
            return Push.LIMIT;
        }
        Extents next = e.with(face, value);
        if (outward > 0 && overlapsOther(ZoneBox.around(worldPosition, next)))
            return Push.BLOCKED;
        // setExtents goes through setConfig, which repeats the growth and overlap rules that were
        // already checked here.
        setExtents(next);
        return Push.MOVED;
    }

    /* ------------------------------------------------------------------ */
    /*  Accessors                                                         */
    /* ------------------------------------------------------------------ */

    public CoreConfig config() {
        return config;
    }

    public boolean isArmed() {
        return armed;
    }

    public UUID zoneId() {
        return zoneId;
    }

    /** Max extent allowed by the inserted focus tier (base if no focus). */
    public int maxExtent() {
        // The scan runs from the highest tier down, so a stack in several tier tags gets the
        // largest limit. Tag index i maps to TIER_EXTENTS[i + 1], so FOCUS_TIERS may hold at most
        // five tags. For example, a stack only in the first tier tag gives 8, and no focus gives
        // 4.
        for (int tier = ModTags.FOCUS_TIERS.length - 1; tier >= 0; tier--) {
            if (focus.is(ModTags.FOCUS_TIERS[tier])) {
                return TIER_EXTENTS[tier + 1];
            }
        }
        return TIER_EXTENTS[0];
    }

    public ZoneBox box() {
        return ZoneBox.around(worldPosition, config.extents());
    }

    /** This core's zone as data: box, armed flag, name, rules, lock and pending flag. */
    public Zone toZone() {
        LockInfo lock = new LockInfo(config.seals(), config.redstone(), 0, 0);
        return new Zone(zoneId, worldPosition, box(), armed, config.name(), config.rules(), lock, pending);
    }

    /** Publish this core's zone to the zone manager. */
    private Optional<Zone> publish() {
        if (level instanceof ServerLevel serverLevel) {
            return Optional.of(ZoneManager.get(serverLevel).put(toZone()));
        }
        return Optional.empty();
    }

    /** A config/armed change: save, update the block for clients, then republish. */
    private void changed() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
        publish();
    }

    /** The lock readout from the zone manager, or from this core's own zone if absent. */
    public LockInfo lockInfo() {
        if (level instanceof ServerLevel serverLevel) {
            // The manager's stored lock takes precedence; the lock built from this core is used
            // when the zone is not registered or off the server.
            return ZoneManager.get(serverLevel).zone(zoneId).map(Zone::lock)
                    .orElse(toZone().lock());
        }
        return toZone().lock();
    }

    /* ------------------------------------------------------------------ */
    /*  Authority — who may do what                                       */
    /* ------------------------------------------------------------------ */

    /**
     * Who is the zone's <b>map-maker</b>? A creative player who either has gamemaster
     * permission or plays on a singleplayer server.
     */
    public static boolean isMapMaker(Player player) {
        return player.isCreative() && (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
                || (player.level().getServer() != null && player.level().getServer().isSingleplayer()));
    }

    /**
     * May this player adjust the zone? The map-maker always; anyone else only while it's
     * disarmed and not config-locked.
     */
    public boolean canEdit(Player player) {
        if (isMapMaker(player))
            return true;
        return !armed && !config.configLocked();
    }

    /**
     * True for a disarmed, config-locked zone when the player isn't its map-maker
     * (on the client: when the player isn't in creative).
     */
    public boolean ignores(Player player) {
        // Armed or unlocked-config cores are never ignored. The client has no permission data here
        // and tests creative mode instead.
        if (armed || !config.configLocked()) {
            return false;
        }
        return level != null && level.isClientSide() ? !player.isCreative() : !isMapMaker(player);
    }

    /** May this player disarm the sealed zone? Only the map-maker. */
    public boolean canDisarm(Player player) {
        return isMapMaker(player);
    }

    /* ------------------------------------------------------------------ */
    /*  Interaction                                                       */
    /* ------------------------------------------------------------------ */

    /** Right-clicked on the core. */
    public void use(ServerPlayer player) {
        // Shift-click cancels an unfinished zone.
        if (pending && player.isShiftKeyDown() && canEdit(player)) {
            cancelPending(player);
            return;
        }
        // Editors open the settings screen.
        if (canEdit(player) && !player.isShiftKeyDown()) {
            openScreen(player);
        } else if (armed) {
            attemptUnlock(player); // armed: a click tries to unlock (shift-click too)
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Unlocking                                                         */
    /* ------------------------------------------------------------------ */

    /**
     * Try to unlock the zone once every enabled gate passes (all seals done, plus the
     * redstone gate if enabled). {@code player} is {@code null} for a redstone unlock.
     */
    public void attemptUnlock(@Nullable ServerPlayer player) {
        if (!armed || !(level instanceof ServerLevel serverLevel))
            return;
        LockInfo lock = lockInfo();

        // Seals are checked before redstone, so a powered core with lit seals still reports the
        // seals left.
        if (!lock.sealsDone()) {
            if (player != null) {
                // A redstone attempt has no player, so it fails without a message, sound or seal
                // ping.
                pingSeals(serverLevel, player); // show the player where the lit seals are
                deny(player, Component.translatable("message.zonelock.seals_left", lock.sealsLit()));
            }
            return;
        }
        if (config.redstone() && !serverLevel.hasNeighborSignal(worldPosition)) {
            if (player != null) {
                deny(player, Component.translatable("message.zonelock.redstone_needed"));
            }
            return;
        }
        unlock(serverLevel, player);
    }

    /** Redstone power change — only acts when the redstone gate is enabled. */
    public void onNeighborSignal(boolean poweredNow) {
        // Only a signal that is on now triggers an attempt. A zone without the redstone gate
        // ignores power entirely.
        if (poweredNow && armed && config.redstone()) {
            attemptUnlock(null);
        }
    }

    private void unlock(ServerLevel level, @Nullable ServerPlayer by) {
        armed = false;
        // The blockstate is updated and the zone republished before the seals are notified, so
        // seal updates see the zone already disarmed.
        level.setBlock(worldPosition, getBlockState().setValue(CoreBlock.ARMED, false), Block.UPDATE_ALL);
        changed();
        updateSeals(level, toZone());
        play(ModSounds.CORE_UNLOCK.get(), 1.0F);
        // A particle burst above the core.
        double x = worldPosition.getX() + 0.5;
        double y = worldPosition.getY() + 1.30;
        double z = worldPosition.getZ() + 0.5;
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.AMETHYST_CLUSTER.defaultBlockState()),
                x, y, z, 40, 0.25, 0.30, 0.25, 0.15);
        level.sendParticles(ParticleTypes.END_ROD, x, y, z, 10, 0.20, 0.30, 0.20, 0.05);
        // Tell every player near the zone.
        Component title = Component.translatable("message.zonelock.unlocked", displayName())
                .withStyle(ChatFormatting.LIGHT_PURPLE);
        for (ServerPlayer player : level.players()) {
            // Uses the same 8-block margin that tickPending uses to find wand holders.
            if (box().inflate(8).contains(player.blockPosition())) {
                player.sendOverlayMessage(title);
            }
        }
        ZoneLock.LOG.debug("Core at {} unlocked by {}", worldPosition,
                by == null ? "redstone" : by.getName().getString());
    }

    /**
     * Show {@code player} where the lit seals are: one packet listing them and a ping
     * sound at each.
     */
    private void pingSeals(ServerLevel level, ServerPlayer player) {
        ZoneManager manager = ZoneManager.get(level);
        Optional<Zone> zone = manager.zone(zoneId);
        if (zone.isEmpty())
            return;
        List<BlockPos> lit = new ArrayList<>();
        // Map values mark whether each seal is lit; only lit ones are listed and pinged.
        for (Map.Entry<BlockPos, Boolean> seal : manager.sealsIn(zone.get()).entrySet()) {
            if (seal.getValue())
                lit.add(seal.getKey());
        }
        Services.NETWORK.sendToPlayer(player, new SealPingPayload(worldPosition, lit));
        for (BlockPos pos : lit) {
            level.playSound(null, pos, ModSounds.SEAL_PING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Arming / disarming                                                */
    /* ------------------------------------------------------------------ */

    /**
     * Arm the zone: relight its seals, clamp the size to the focus tier, and lock the
     * core.
     */
    public void arm() {
        if (armed || !(level instanceof ServerLevel serverLevel))
            return;
        pending = false;
        pendingBy = null;
        // Relight the seals in the zone.
        for (BlockPos pos : ZoneManager.get(serverLevel).sealsIn(toZone()).keySet()) {
            SealBlock.relight(serverLevel, pos);
        }
        // Arming does not re-check overlap; it only clamps to the current tier.
        config = config.withExtents(config.extents().clamp(maxExtent()));
        armed = true;
        serverLevel.setBlock(worldPosition,
                getBlockState().setValue(CoreBlock.ARMED, true).setValue(CoreBlock.PENDING, false),
                Block.UPDATE_ALL);
        play(ModSounds.CORE_ARM.get(), 1.0F);
        // The zone is published as armed before the seals are notified.
        changed();
        updateSeals(serverLevel, toZone());
    }

    /** Notify the neighbours of each loaded seal in {@code zone}. */
    private static void updateSeals(ServerLevel level, Zone zone) {
        for (BlockPos pos : ZoneManager.get(level).sealsIn(zone).keySet()) {
            if (level.isLoaded(pos)) {
                level.updateNeighborsAt(pos, level.getBlockState(pos).getBlock());
            }
        }
    }

    /** Disarm the sealed zone (or cancel a pending one), dropping an amethyst shard. */
    public void disarm() {
        // Disarming a pending zone cancels it instead. This method checks no permission itself.
        if (pending) {
            cancelPending(null);
            return;
        }
        if (!armed || !(level instanceof ServerLevel serverLevel))
            return;
        armed = false;
        serverLevel.setBlock(worldPosition, getBlockState().setValue(CoreBlock.ARMED, false), Block.UPDATE_ALL);
        play(ModSounds.CORE_DISARM.get(), 1.0F);
        // A disarmed core pops an amethyst shard out of its top face.
        Block.popResourceFromFace(serverLevel, worldPosition, Direction.UP, new ItemStack(Items.AMETHYST_SHARD));
        changed();
        updateSeals(serverLevel, toZone());
    }

    /**
     * Dock a crystal in an <b>unfinished</b> zone: consume one crystal (unless the
     * player has infinite materials) and mark the core pending.
     *
     * @return true if a crystal was docked
     */
    public boolean placeCrystal(ServerPlayer player, ItemStack crystalStack) {
        // Refuses while armed or pending, so one core never holds two docked crystals.
        if (armed || pending || !canEdit(player))
            return false;
        if (!player.hasInfiniteMaterials()) {
            crystalStack.shrink(1);
        }
        pending = true;
        pendingBy = player.getUUID();
        pendingLeft = false;
        pendingNotice = 0;
        // Outside a server level only the flags change; no blockstate, sound or arming follows.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.setBlock(worldPosition, getBlockState().setValue(CoreBlock.PENDING, true),
                    Block.UPDATE_ALL);
            play(ModSounds.CORE_ARM.get(), 0.8F);
            changed();
            player.sendOverlayMessage(Component.translatable("message.zonelock.pending", displayName()));
            // The docking player is seen outside right here if they docked from outside the
            // volume, so a zone that is already empty arms on this same call. Docking from inside
            // waits until they step out.
            tickPending(serverLevel); // arm right away if the zone is already clear
        }
        return true;
    }

    /**
     * Abandon an unfinished zone, dropping an amethyst shard. {@code by} is null when
     * no player triggered it.
     */
    public void cancelPending(@Nullable ServerPlayer by) {
        if (!pending || !(level instanceof ServerLevel serverLevel))
            return;
        pending = false;
        pendingBy = null;
        serverLevel.setBlock(worldPosition, getBlockState().setValue(CoreBlock.PENDING, false), Block.UPDATE_ALL);
        play(ModSounds.CORE_DISARM.get(), 1.0F);
        Block.popResourceFromFace(serverLevel, worldPosition, Direction.UP, new ItemStack(Items.AMETHYST_SHARD));
        changed();
        if (by != null) {
            by.sendOverlayMessage(Component.translatable("message.zonelock.pending_cancelled", displayName()));
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Config mutation                                                   */
    /* ------------------------------------------------------------------ */

    public void setConfig(CoreConfig value) {
        // fit re-applies the block variant's lock, so an incoming config never changes it. Growth
        // is judged against the current extents, and names are cut to 32 characters.
        CoreConfig clamped = fit(value).withExtents(limitGrowth(config.extents(), value.extents(), maxExtent()))
                .withName(value.name().length() > CoreConfig.MAX_NAME
                        ? value.name().substring(0, CoreConfig.MAX_NAME) : value.name());
        // Growing into another zone keeps the old extents.
        if (grows(config.extents(), clamped.extents())
                && overlapsOther(ZoneBox.around(worldPosition, clamped.extents()))) {
            clamped = clamped.withExtents(config.extents());
        }
        if (!clamped.equals(config)) {
            config = clamped;
            changed();
        }
    }

    /**
     * The per-face rule: negative values become zero, and a face may not grow past
     * {@code max} — one already beyond it may stay where it was or shrink.
     */
    private static Extents limitGrowth(Extents old, Extents next, int max) {
        Extents out = next;
        for (Direction dir : Direction.values()) {
            int n = Math.max(0, next.get(dir));
            // A face may not grow past max, but one already beyond it may stay or shrink. With max
            // 16: old 20 and next 24 gives 20, old 20 and next 18 gives 18, and old 10 and next 24
            // gives 16.
            if (n > max && n > old.get(dir)) {
                n = Math.max(old.get(dir), max);
            }
            out = out.with(dir, n);
        }
        return out;
    }

    /** Does {@code next} move any wall out past {@code old}? */
    private static boolean grows(Extents old, Extents next) {
        for (Direction dir : Direction.values()) {
            if (next.get(dir) > old.get(dir))
                return true;
        }
        return false;
    }

    public void setExtents(Extents extents) {
        setConfig(config.withExtents(extents));
    }

    /* ------------------------------------------------------------------ */
    /*  Focus slot                                                        */
    /* ------------------------------------------------------------------ */

    public ItemStack focus() {
        return focus;
    }

    public void setFocus(ItemStack stack) {
        focus = stack;
        // Unlike limitGrowth, a focus change clamps every face outright, so swapping to a lower
        // tier shrinks the zone immediately.
        config = config.withExtents(config.extents().clamp(maxExtent())); // shrink into the new tier
        changed();
    }

    public ItemStack takeFocus() {
        ItemStack old = focus;
        focus = ItemStack.EMPTY;
        // With no focus the limit drops to the base value of 4.
        config = config.withExtents(config.extents().clamp(maxExtent()));
        changed();
        return old;
    }

    /* ------------------------------------------------------------------ */
    /*  GUI plumbing                                                      */
    /* ------------------------------------------------------------------ */

    public void openScreen(ServerPlayer player) {
        refreshScreen(player);
        Services.PLATFORM.openMenu(player, new SimpleMenuProvider(
                (id, inventory, opener) -> new CoreMenu(id, inventory, worldPosition,
                        new FocusContainer(this, opener)),
                displayName()), worldPosition);
    }

    public void refreshScreen(ServerPlayer player) {
        Services.NETWORK.sendToPlayer(player, new CoreScreenPayload(
                worldPosition, config, armed, canEdit(player), isMapMaker(player), focus.copy(), maxExtent(), lockInfo()));
    }

    public Component displayName() {
        // A blank name falls back to the block's own name.
        return config.name().isBlank() ? getBlockState().getBlock().getName() : Component.literal(config.name());
    }

    /** True if the stack is in any focus tier tag. */
    public static boolean isFocus(ItemStack stack) {
        for (TagKey<Item> tag : ModTags.FOCUS_TIERS) {
            if (stack.is(tag))
                return true;
        }
        return false;
    }

    /* ------------------------------------------------------------------ */
    /*  Feedback + persistence                                            */
    /* ------------------------------------------------------------------ */

    private void deny(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
        // Reached only from attemptUnlock, after level is known to be a ServerLevel.
        level.playSound(null, worldPosition, ModSounds.CORE_DENY.get(), SoundSource.BLOCKS, 0.8F,
                1.0F);
    }

    private void play(SoundEvent sound, float pitch) {
        if (level != null) {
            level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 1.0F, pitch);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("config", CoreConfig.CODEC, config);
        output.putBoolean("armed", armed);
        // Pending fields are written only while pending; on load, missing keys fall back to not
        // pending, no player and not left.
        if (pending) { // pending state is only written while pending
            output.putBoolean("pending", true);
            output.storeNullable("pending_by", UUIDUtil.CODEC, pendingBy);
            output.putBoolean("pending_left", pendingLeft);
        }
        output.store("zone_id", UUIDUtil.CODEC, zoneId);
        output.storeNullable("replaces", UUIDUtil.CODEC, replaces);
        if (!focus.isEmpty()) {
            output.store("focus", ItemStack.CODEC, focus);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        config = fit(input.read("config", CoreConfig.CODEC).orElse(CoreConfig.DEFAULT));
        armed = input.getBooleanOr("armed", false);
        // An armed core is never pending, whatever was saved.
        pending = !armed && input.getBooleanOr("pending", false);
        // pendingNotice is not saved, so the notice throttle restarts at zero after a reload.
        pendingBy = input.read("pending_by", UUIDUtil.CODEC).orElse(null);
        pendingLeft = input.getBooleanOr("pending_left", false);
        // A core saved without an id gets a fresh one and so a new zone.
        zoneId = input.read("zone_id", UUIDUtil.CODEC).orElseGet(UUID::randomUUID);
        replaces = input.read("replaces", UUIDUtil.CODEC).orElse(null);
        focus = input.read("focus", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        // Clearing the flag makes the next server tick bake rotation, check for a copied id, sync
        // ARMED and republish.
        registered = false; // re-register on the next server tick
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the full saved data, including config, armed state and focus.
        return saveCustomOnly(registries);
    }
}
