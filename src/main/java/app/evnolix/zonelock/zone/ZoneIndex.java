package app.evnolix.zonelock.zone;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.LongConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

/**
 * Fast spatial index of {@link Zone}s, kept per level. Pure, loader-agnostic, allocation-light.
 *
 * <ul>
 *   <li>A {@link HashMap} gives O(1) zone lookup by id.</li>
 *   <li>Zones are bucketed by the <b>chunks their box overlaps</b>, so the query
 *       {@link #forbidding(BlockPos, Rule)} only tests the zones whose box overlaps the
 *       target's own chunk, no matter how many zones exist world-wide.</li>
 *   <li>An empty level bails after one {@code null} lookup in the primitive long map.</li>
 * </ul>
 */
public final class ZoneIndex {

    /**
     * Misses return this shared immutable list, so a query that hits no zone allocates nothing.
     * Callers must not add to a returned list.
     */
    private static final List<Zone> NONE = Collections.emptyList();

    private final Map<UUID, Zone> zones = new HashMap<>();
    /**
     * Keys are packed chunk x/z. A zone sits in the bucket of every chunk its box overlaps. Empty
     * buckets are removed, so a null lookup always means no zone touches that chunk.
     */
    private final Long2ObjectOpenHashMap<List<Zone>> byChunk = new Long2ObjectOpenHashMap<>();

    public Collection<Zone> all() {
        return Collections.unmodifiableCollection(zones.values());
    }

    public Optional<Zone> get(UUID id) {
        return Optional.ofNullable(zones.get(id));
    }

    public boolean isEmpty() {
        return zones.isEmpty();
    }

    public void clear() {
        zones.clear();
        byChunk.clear();
    }

    /** Adds or replaces a zone, keeping both indexes consistent. */
    public void put(Zone zone) {
        final Zone old = zones.put(zone.id(), zone);
        // The old zone must be unindexed before the new one is indexed. Its box may differ, so its
        // stale buckets need clearing. Unindex matches by id, so running it after index would also
        // strip the new zone.
        if (old != null) this.unindex(old);
        this.index(zone);
    }

    public Optional<Zone> remove(UUID id) {
        final Zone old = zones.remove(id);
        if (old != null) this.unindex(old);
        return Optional.ofNullable(old);
    }

    // -- queries -------------------------------------------------------------------

    /** All zones whose box contains {@code pos} (O(1) bucket lookup). */
    public List<Zone> at(BlockPos pos) {
        return this.at(pos.getX(), pos.getY(), pos.getZ());
    }

    public List<Zone> at(int x, int y, int z) {
        // Block to chunk coordinate rounds toward negative infinity. For example, x = -1 gives
        // chunk -1 and x = 17 gives chunk 1.
        final List<Zone> candidates = byChunk.get(ChunkPos.pack(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z)));
        if (candidates == null) return NONE;
        List<Zone> result = null;
        for (Zone zone : candidates) {
            if (zone.box().contains(x, y, z)) {
                if (result == null) result = new ArrayList<>(2);
                result.add(zone);
            }
        }
        return result == null ? NONE : result;
    }

    public List<Zone> at(Vec3 point) {
        return this.at(BlockPos.containing(point));
    }

    /** The first zone that forbids {@code rule} at {@code pos}. */
    public Optional<Zone> forbidding(BlockPos pos, Rule rule) {
        final List<Zone> candidates = byChunk.get(ChunkPos.pack(pos));
        if (candidates == null) return Optional.empty();
        for (Zone zone : candidates) {
            // Returns the first match in bucket insertion order. Other forbidding zones at the
            // same position are not reported.
            if (zone.forbids(rule) && zone.box().contains(pos)) return Optional.of(zone);
        }
        return Optional.empty();
    }

    public boolean forbids(BlockPos pos, Rule rule) {
        return this.forbidding(pos, rule).isPresent();
    }

    /** All zones whose box is within {@code range} blocks of {@code point}. Linear. */
    public List<Zone> near(Vec3 point, double range) {
        // Squared distances are compared, so no square root is taken. This scans every zone and
        // does not use the chunk buckets.
        final double rangeSqr = range * range;
        final List<Zone> result = new ArrayList<>();
        for (Zone zone : zones.values()) {
            if (zone.box().distanceSqr(point) <= rangeSqr) result.add(zone);
        }
        return result;
    }

    // -- bucket maintenance --------------------------------------------------------

    private void index(Zone zone) {
        ZoneIndex.forEachChunk(zone.box(), key -> byChunk.computeIfAbsent(key, k -> new ArrayList<>(2)).add(zone));
    }

    private void unindex(Zone zone) {
        ZoneIndex.forEachChunk(zone.box(), key -> {
            final List<Zone> list = byChunk.get(key);
            if (list != null) {
                // Matches by id rather than identity, so any entry for that zone id is dropped.
                list.removeIf(z -> z.id().equals(zone.id()));
                // Dropping emptied buckets keeps the null-lookup fast path valid.
                if (list.isEmpty()) byChunk.remove(key);
            }
        });
    }

    /**
     * Both bounds are inclusive and Y is ignored, so buckets are whole columns. For example, minX
     * 0 and maxX 16 give chunks 0 and 1.
     */
    private static void forEachChunk(ZoneBox box, LongConsumer action) {
        final int minCx = SectionPos.blockToSectionCoord(box.minX());
        final int maxCx = SectionPos.blockToSectionCoord(box.maxX());
        final int minCz = SectionPos.blockToSectionCoord(box.minZ());
        final int maxCz = SectionPos.blockToSectionCoord(box.maxZ());
        for (int cx = minCx; cx <= maxCx; cx++) {
            for (int cz = minCz; cz <= maxCz; cz++) {
                action.accept(ChunkPos.pack(cx, cz));
            }
        }
    }
}
