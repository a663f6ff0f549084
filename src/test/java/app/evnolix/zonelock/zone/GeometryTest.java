/*
 * Pins the geometry helpers to worked numbers: ZoneBox construction, containment, faces, distance
 * and overlap; Extents clamping, rotation and mirroring; and WandTarget.pick. WandTarget.pick
 * casts a ray from an eye position and returns the nearest face of an editable zone within reach.
 * Box bounds are block coordinates with the max corner included, so in continuous space a box runs
 * from min to max + 1.
 */
package app.evnolix.zonelock.zone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GeometryTest {
    private static final Extents E = new Extents(1, 2, 3, 4, 5, 6);

    @Test
    void boxesAroundACentre() {
        // With DEFAULT extents around (0, 64, 0), the box spans 5 blocks each way horizontally, 3
        // down and 5 up.
        ZoneBox box = ZoneBox.around(new BlockPos(0, 64, 0), Extents.DEFAULT);
        assertEquals(new ZoneBox(-5, 61, -5, 5, 69, 5), box);
        // The max blocks are included, so points just under 6 and 70 are inside, while x 6 is not.
        assertTrue(box.contains(new Vec3(5.99, 69.99, -5)));
        assertFalse(box.contains(new Vec3(6, 65, 0)), "the far face is outside");
        assertEquals(new ZoneBox(-6, 60, -6, 6, 70, 6), box.inflate(1));
        assertThrows(IllegalArgumentException.class, () -> new ZoneBox(0, 0, 0, 0, 0, 0).inflate(-1));
        assertThrows(IllegalArgumentException.class, () -> ZoneBox.around(BlockPos.ZERO, E.with(Direction.UP, -3)));
        // The midpoint of -3 and 0 is -1.5, which rounds down to -2 rather than toward zero.
        assertEquals(new BlockPos(-2, 0, 0), new ZoneBox(-3, 0, 0, 0, 0, 0).center());
        // The east face sits at max + 1 = 6, the west face at min = -5.
        assertEquals(6.0, box.face(Direction.EAST));
        assertEquals(-5.0, box.face(Direction.WEST));
        // The point at x 8 is 2 past the east face at 6, so the squared distance is 4.
        assertEquals(4.0, box.distanceSqr(new Vec3(8, 65, 0)));
        // Sharing the single block (5, 69, 5) is enough to intersect; a box starting at x 6 only
        // touches the face and does not.
        assertTrue(box.intersects(new ZoneBox(5, 69, 5, 9, 90, 9)));
        assertFalse(box.intersects(new ZoneBox(6, 61, -5, 9, 69, 5)));
    }

    @Test
    void extentsClampRotateAndMirror() {
        // clamp caps each value at the limit, and a negative limit gives all zeros.
        assertEquals(new Extents(1, 2, 3, 3, 3, 3), E.clamp(3));
        assertEquals(new Extents(0, 0, 0, 0, 0, 0), E.clamp(-1));
        assertEquals(new Extents(0, 2, 3, 4, 5, 6), E.with(Direction.UP, -4).clamp(10));
        // A clockwise quarter turn leaves the first pair alone and moves the values in positions
        // 3, 4, 5 and 6 to positions 5, 6, 4 and 3.
        assertEquals(new Extents(1, 2, 6, 5, 3, 4), E.rotate(Rotation.CLOCKWISE_90));
        assertEquals(new Extents(1, 2, 4, 3, 6, 5), E.rotate(Rotation.CLOCKWISE_180));
        assertEquals(E, E.rotate(Rotation.CLOCKWISE_90).rotate(Rotation.COUNTERCLOCKWISE_90));
        assertEquals(E.rotate(Rotation.CLOCKWISE_180), E.rotate(Rotation.CLOCKWISE_90).rotate(Rotation.CLOCKWISE_90));
        // LEFT_RIGHT swaps positions 3 and 4, and FRONT_BACK swaps positions 5 and 6.
        assertEquals(new Extents(1, 2, 4, 3, 5, 6), E.mirror(Mirror.LEFT_RIGHT));
        assertEquals(new Extents(1, 2, 3, 4, 6, 5), E.mirror(Mirror.FRONT_BACK));
        assertEquals(6, E.largest());
        for (Direction dir : Direction.values()) assertEquals(9, E.with(dir, 9).get(dir));
    }

    @Test
    void wandPicksTheNearestEditableFace() {
        Zone near = new Zone(UUID.randomUUID(), BlockPos.ZERO, new ZoneBox(-2, 0, -2, 2, 4, 2), false, "", 0, LockInfo.NONE, false);
        Zone far = new Zone(UUID.randomUUID(), BlockPos.ZERO, new ZoneBox(-8, 0, -8, -6, 4, 8), false, "", 0, LockInfo.NONE, false);
        // From x 10.5 looking west, the near box's east face at x 3 is 7.5 away, closer than the
        // far box's east face at x -5.
        Vec3 eye = new Vec3(10.5, 2.5, 0.5);
        Vec3 west = new Vec3(-1, 0, 0);
        WandTarget hit = WandTarget.pick(List.of(far, near), eye, west, Double.MAX_VALUE, z -> true).orElseThrow();
        assertEquals(near, hit.zone());
        assertEquals(Direction.EAST, hit.face());
        assertEquals(7.5, hit.distance(), 1e-9);
        // With the eye east of the face, planeStep gives -1 for false and 1 for true.
        assertEquals(-1, hit.planeStep(eye, false));
        assertEquals(1, hit.planeStep(eye, true));
        Vec3 close = new Vec3(4.5, 2.5, 0.5);
        // From x 4.5 near is still in front, but only far passes the editable test, so far is
        // picked.
        assertEquals(far, WandTarget.pick(List.of(far, near), close, west, 100, z -> z == far).orElseThrow().zone(),
                "only editable zones count");
        // An eye inside the box hits the exit face, here the west face at x -2.
        assertEquals(Direction.WEST, WandTarget.pick(List.of(near), new Vec3(0.5, 2.5, 0.5), west, 100, z -> true).orElseThrow().face());
        // A reach of 7 stops short of the face at 7.5.
        assertTrue(WandTarget.pick(List.of(near), eye, west, 7, z -> true).isEmpty(), "a block in front bounds the ray");
        assertTrue(WandTarget.pick(List.of(far), eye, west, 100, z -> true).isEmpty(), "past the reach");
        assertTrue(WandTarget.pick(List.of(near), eye, new Vec3(1, 0, 0), 100, z -> true).isEmpty(), "behind the eye");
        // At y 9.5 the ray passes over the box, whose top is at 5.
        assertTrue(WandTarget.pick(List.of(near), new Vec3(10.5, 9.5, 0.5), west, 100, z -> true).isEmpty(), "above the box");
    }
}
