/*
 * Checks ZoneIndex lookups: a zone is found from every column it covers across chunk borders on
 * both sides of zero, putting a zone again under the same id drops its old columns, remove empties
 * the index, and only active zones holding a rule count as forbidding it. The helper fills the
 * remaining Zone arguments with fixed values.
 */
package app.evnolix.zonelock.zone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ZoneIndexTest {
    private static Zone zone(UUID id, ZoneBox box, boolean active, int rules) {
        return new Zone(id, box.center(), box, active, "", rules, LockInfo.NONE, false);
    }

    @Test
    void bucketsSpanChunkBordersOnBothSidesOfZero() {
        ZoneIndex index = new ZoneIndex();
        Zone zone = zone(UUID.randomUUID(), new ZoneBox(-17, 0, -1, 16, 10, 0), true, Rule.all());
        index.put(zone);
        // With 16-wide chunks, -17 falls in chunk -2, -16 and -1 in chunk -1, 0 and 15 in chunk 0,
        // and 16 in chunk 1, so each border is tested from both sides.
        for (int x : new int[] {-17, -16, -1, 0, 15, 16}) {
            assertEquals(List.of(zone), index.at(x, 5, -1), "x " + x);
            assertTrue(index.forbids(new BlockPos(x, 5, 0), Rule.BREAK), "x " + x);
        }
        // -18 shares chunk -2 with -17, and 17 shares chunk 1 with 16, so these empty results come
        // from the box bounds, not from the buckets.
        assertTrue(index.at(-18, 5, 0).isEmpty());
        assertTrue(index.at(17, 5, 0).isEmpty());
        assertTrue(index.at(0, 11, 0).isEmpty(), "buckets are columns, the box is not");
        assertTrue(index.at(new Vec3(-0.5, 5.5, -0.5)).contains(zone));
    }

    @Test
    void replacingAndRemovingKeepBucketsClean() {
        ZoneIndex index = new ZoneIndex();
        UUID id = UUID.randomUUID();
        index.put(zone(id, new ZoneBox(0, 0, 0, 5, 5, 5), true, Rule.all()));
        Zone moved = zone(id, new ZoneBox(40, 0, 40, 45, 5, 45), true, Rule.all());
        index.put(moved);
        assertTrue(index.at(2, 2, 2).isEmpty());
        assertEquals(List.of(moved), index.at(42, 2, 42));
        assertEquals(1, index.all().size());
        assertEquals(moved, index.remove(id).orElseThrow());
        assertTrue(index.at(42, 2, 42).isEmpty());
        assertTrue(index.isEmpty());
        assertTrue(index.remove(id).isEmpty());
    }

    @Test
    void onlyActiveZonesWithTheRuleForbid() {
        ZoneIndex index = new ZoneIndex();
        index.put(zone(UUID.randomUUID(), new ZoneBox(0, 0, 0, 5, 5, 5), false, Rule.all()));
        Zone placeOnly = zone(UUID.randomUUID(), new ZoneBox(3, 0, 3, 8, 5, 8), true, Rule.PLACE.toggle(0));
        index.put(placeOnly);
        assertTrue(index.forbidding(new BlockPos(1, 1, 1), Rule.PLACE).isEmpty());
        assertEquals(placeOnly, index.forbidding(new BlockPos(4, 1, 4), Rule.PLACE).orElseThrow());
        assertTrue(index.forbidding(new BlockPos(4, 1, 4), Rule.BREAK).isEmpty());
        // near also counts the inactive zone, so it does not filter on the active flag.
        assertEquals(2, index.near(new Vec3(10, 1, 1), 5).size());
        assertEquals(List.of(placeOnly), index.near(new Vec3(12, 1, 4), 3));
    }
}
