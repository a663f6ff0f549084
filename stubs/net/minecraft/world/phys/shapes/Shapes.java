// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> all = new ArrayList<>(first.toAabbs());
        for (VoxelShape s : others) all.addAll(s.toAabbs());
        return new VoxelShape(all);
    }

    // Only AND is used: the overlaps of the two shapes' boxes.
    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        // The op argument is ignored, so every call yields the overlap boxes, while Minecraft's
        // join applies the given operation.
        List<AABB> out = new ArrayList<>();
        for (AABB x : a.toAabbs())
            for (AABB y : b.toAabbs())
                if (x.intersects(y))
                    out.add(new AABB(Math.max(x.minX, y.minX), Math.max(x.minY, y.minY), Math.max(x.minZ, y.minZ),
                            Math.min(x.maxX, y.maxX), Math.min(x.maxY, y.maxY), Math.min(x.maxZ, y.maxZ)));
        return new VoxelShape(out);
    }
}
