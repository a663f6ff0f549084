package app.evnolix.zonelock.zone;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.network.ZoneSyncPayload;
import app.evnolix.zonelock.platform.Services;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Authoritative, per-level zone store: an in-memory {@link ZoneIndex} for fast queries, persisted
 * to the world as level {@link SavedData}, and kept in sync with players via {@link ZoneSyncPayload}.
 *
 * <p>Use {@link #get(ServerLevel)} to fetch the manager, {@link #index()} to query, and the
 * mutating methods ({@link #put}, {@link #remove}, seal-tracking) to change state. Mutations
 * mark the data dirty and queue changes that are delivered by {@link #flush(ServerLevel)}.
 */
public final class ZoneManager extends SavedData {

    /** Serialized form: the zone list plus a "x,y,z" → lit seal map. */
    private record Stored(List<Zone> zones, Map<BlockPos, Boolean> seals) {
        /**
         * BlockPos keys are stored as "x,y,z" strings. For example, (10,-5,3) becomes "10,-5,3".
         * Both fields default to empty when absent.
         */
        static final Codec<Stored> CODEC = RecordCodecBuilder.create(i -> i.group(
                Zone.CODEC.listOf().optionalFieldOf("zones", List.of()).forGetter(Stored::zones),
                Codec.unboundedMap(Codec.STRING.xmap(ZoneManager::parsePos, ZoneManager::posKey), Codec.BOOL)
                        .optionalFieldOf("seals", Map.of()).forGetter(Stored::seals)
        ).apply(i, Stored::new));
    }

    private static final Codec<ZoneManager> CODEC = Stored.CODEC.xmap(ZoneManager::new, ZoneManager::store);

    public static final SavedDataType<ZoneManager> TYPE =
            new SavedDataType<>(ZoneLock.id("zones"), ZoneManager::new, ZoneManager.CODEC, null);

    private final ZoneIndex index = new ZoneIndex();
    /** Known seal positions and their lit state, used to drive zone counters. */
    private final Map<BlockPos, Boolean> seals = new HashMap<>();
    /**
     * Insertion-ordered, so no duplicates and payload lists follow change order. An id is never in
     * both pending sets at once, because changed and remove each take it out of the other.
     */
    private final Set<UUID> pendingSync = new LinkedHashSet<>();
    private final Set<UUID> pendingRemoval = new LinkedHashSet<>();

    /** Fresh, empty manager. */
    public ZoneManager() {
    }

    /** Rebuilds the manager from its persisted form. */
    private ZoneManager(Stored stored) {
        // This goes straight to the index rather than through put. Loading does not mark the data
        // dirty or queue a sync, and the stored counters are kept as saved.
        stored.zones.forEach(this.index::put);
        this.seals.putAll(stored.seals);
    }

    private Stored store() {
        // These are copies, so the stored snapshot does not follow later mutations.
        return new Stored(List.copyOf(this.index.all()), Map.copyOf(this.seals));
    }

    public static ZoneManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(ZoneManager.TYPE);
    }

    // -- queries -------------------------------------------------------------------

    public ZoneIndex index() {
        return this.index;
    }

    public Optional<Zone> zone(UUID id) {
        return this.index.get(id);
    }

    /** Resolves a zone by its anchor / core block, if one exists there. */
    public Optional<Zone> coreZone(BlockPos core) {
        for (Zone zone : this.index.at(core)) {
            if (zone.anchor().equals(core)) return Optional.of(zone);
        }
        return Optional.empty();
    }

    // -- mutations -----------------------------------------------------------------

    /**
     * Adds or replaces a zone, recomputes its seal counters, and queues it for sync.
     * Returns the stored zone (with fresh counters).
     */
    public Zone put(Zone zone) {
        // Counters are recomputed before the equality check. A seal change alone makes the zone
        // differ and get re-synced.
        final Zone counted = this.withCounters(zone);
        final Optional<Zone> old = this.index.get(zone.id());
        // Idempotent: identical data produces no dirty/sync churn.
        if (old.isPresent() && old.get().equals(counted)) return counted;
        this.index.put(counted);
        this.changed(counted.id());
        return counted;
    }

    public void remove(UUID id) {
        if (this.index.remove(id).isPresent()) {
            // A removal replaces any queued update for the same id, so flush never sends both.
            this.pendingSync.remove(id);
            this.pendingRemoval.add(id);
            this.setDirty();
        }
    }

    /** Toggles a zone on/off. No-op if the zone is gone. */
    public void setActive(UUID id, boolean active) {
        this.index.get(id).ifPresent(zone -> {
            // Goes through put, so the toggled zone also gets fresh seal counters.
            if (zone.active() != active) this.put(zone.withActive(active));
        });
    }

    /** Recomputes a zone's lock seal counters from the tracked seals currently inside its box. */
    private Zone withCounters(Zone zone) {
        int total = 0;
        int lit = 0;
        // Linear in the number of tracked seals, per zone.
        for (Map.Entry<BlockPos, Boolean> seal : this.seals.entrySet()) {
            if (zone.box().contains(seal.getKey())) {
                total++;
                if (seal.getValue()) lit++;
            }
        }
        return zone.withLock(zone.lock().withSeals(total, lit));
    }

    /** Re-counts the zones whose box contains {@code pos} and re-queues them. */
    private void refreshZonesAt(BlockPos pos) {
        for (Zone zone : this.index.at(pos)) {
            // The indexed copy still holds the old counters, so put sees a difference and stores
            // and queues the recount.
            this.put(zone);
        }
    }

    // -- seal watcher (drives lock counters) ---------------------------------------

    /** Records/updates a seal watched at {@code pos} in lit state {@code lit}. */
    public void trackSeal(BlockPos pos, boolean lit) {
        // pos may be a mutable BlockPos. Storing it as a key and changing it later would break the
        // map.
        final BlockPos key = pos.immutable();
        final Boolean old = this.seals.put(key, lit);
        // A dirty mark and recount happen only for a new seal or a changed lit state.
        if (old == null || old != lit) {
            this.setDirty();
            this.refreshZonesAt(key);
        }
    }

    /** Stops watching the seal at {@code pos}. */
    public void untrackSeal(BlockPos pos) {
        if (this.seals.remove(pos) != null) {
            this.setDirty();
            this.refreshZonesAt(pos);
        }
    }

    /** Whether the seal at {@code pos} is currently tracked. */
    public boolean isSealTracked(BlockPos pos) {
        return this.seals.containsKey(pos);
    }

    /** The tracked seals (and lit state) inside {@code zone}. */
    public Map<BlockPos, Boolean> sealsIn(Zone zone) {
        final Map<BlockPos, Boolean> result = new HashMap<>();
        this.seals.forEach((pos, lit) -> {
            if (zone.box().contains(pos)) result.put(pos, lit);
        });
        return result;
    }

    private void changed(UUID id) {
        this.pendingRemoval.remove(id);
        this.pendingSync.add(id);
        this.setDirty();
    }

    // -- sync ----------------------------------------------------------------------

    /**
     * Sends all queued zone changes to every player in {@code level} and clears the queue.
     */
    public void flush(ServerLevel level) {
        // Nothing queued means no packet is sent.
        if (this.pendingSync.isEmpty() && this.pendingRemoval.isEmpty()) return;
        final List<Zone> updated = new ArrayList<>(this.pendingSync.size());
        // Ids whose zone is no longer indexed are skipped.
        for (UUID id : this.pendingSync) this.index.get(id).ifPresent(updated::add);
        // The payload is built before the queues are cleared. The removal list is copied because
        // clearing would otherwise empty it. The flag is false here and true in sendAll, which
        // sends the full set.
        final ZoneSyncPayload payload = new ZoneSyncPayload(false, updated, List.copyOf(this.pendingRemoval));
        this.pendingSync.clear();
        this.pendingRemoval.clear();
        for (ServerPlayer player : level.players()) {
            Services.NETWORK.sendToPlayer(player, payload);
        }
    }

    /** Sends the full zone set to a single player. */
    public void sendAll(ServerPlayer player) {
        Services.NETWORK.sendToPlayer(player, new ZoneSyncPayload(true, List.copyOf(this.index.all()), List.of()));
    }

    // -- seal key codec ------------------------------------------------------------

    private static String posKey(BlockPos pos) {
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    private static BlockPos parsePos(String key) {
        // A key without three comma-separated integers throws. For example, "10,-5,3" parses to
        // (10,-5,3).
        final String[] parts = key.split(",");
        return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
