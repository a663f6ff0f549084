// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// A union of boxes in block-local coordinates (0..1).
public class VoxelShape {
    private static final Direction[] NEAR = {Direction.WEST, Direction.DOWN, Direction.NORTH};
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    // The nearest point where the segment from..to enters one of the boxes placed at pos, or null.
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        double bestT = 2;
        for (AABB b : boxes) {
            b = b.move(pos);
            double t0 = 0, t1 = 1;
            Direction face = null;
            for (Direction.Axis a : Direction.Axis.values()) {
                double s = from.get(a), d = to.get(a) - s;
                double lo = (b.min(a) - s) / d, hi = (b.max(a) - s) / d;
                if (d == 0) {
                    if (s < b.min(a) || s > b.max(a)) t0 = 2;
                } else if (Math.min(lo, hi) > t0) {
                    t0 = Math.min(lo, hi);
                    face = d > 0 ? NEAR[a.ordinal()] : NEAR[a.ordinal()].getOpposite();
                }
                if (d != 0) t1 = Math.min(t1, Math.max(lo, hi));
            }
            if (t0 <= t1 && t0 < bestT) {
                bestT = t0;
                best = new BlockHitResult(from.lerp(to, t0), face == null ? Direction.UP : face, pos, face == null);
            }
        }
        return best;
    }
}
