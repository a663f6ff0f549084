package app.evnolix.zonelock.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * Ripples of light running over the surface of a block and its touching neighbours.
 * Two shells spread out from the point of contact at 0.065 blocks a tick, 0.38 blocks
 * apart, each drawn as a grid of 1/16 cells in world space; a brief hot spot sits at
 * the origin at first. A whole wave lasts 22 ticks and fades out in quarter steps.
 *
 * <p>Blocks without collision that have a model are drawn over their own baked quads;
 * everything else is drawn over the faces of its shape and the flush faces around it.
 */
public final class BlockRipples {
    /**
     * Colours are plain RGB with a zero alpha byte; vertex() supplies alpha per cell through
     * ARGB.color.
     */
    private static final int BRIGHT = 0x00A678F1;
    private static final int BRIGHT_GLINT = 0x00C890F0;
    private static final int FAINT = 0x007A5BB5;
    private static final int FAINT_GRAIN = 0x008D6ACC;
    // Lifetime of one wave, in ticks.
    private static final float DURATION = 22F;

    /**
     * Shell radius grows by this much per tick, so over the 22-tick life the first shell reaches
     * 22 × 0.065 = 1.43 blocks from the origin.
     */
    private static final double SPEED = 0.065;
    private static final int RINGS = 2;
    /**
     * Cells farther than this from the home box get zero cling and are not drawn.
     */
    private static final double SPREAD = 0.5;
    /**
     * The second shell trails the first by this distance, so it only starts after 0.38 / 0.065 ≈
     * 5.85 ticks.
     */
    private static final double SPACING = 0.38;
    /**
     * Gaussian crest width. With shell 0 alone, a cell is bright within about 0.046 blocks of the
     * crest (e^-(d/0.06)² ≥ 0.55) and faint out to about 0.074.
     */
    private static final double WIDTH = 0.06;
    private static final double CELL = 0.0625;
    private static final double OUTSET = 0.003;
    /**
     * Tolerance for treating plane and edge coordinates as equal.
     */
    private static final double EPSILON = 1.0E-5;
    // Minimum ticks between one footprint's waves.
    private static final long REPEAT = 20;
    // Never more than this many waves alive at once.
    private static final int MAX = 8;

    /**
     * A face is one side of a box; the whole box is kept so the face rectangle and its plane come
     * from the same bounds.
     */
    private record Face(Direction side, AABB box) {
        // The coordinate of this face's plane along its axis.
        double plane() {
            return side.getAxisDirection() == Direction.AxisDirection.POSITIVE
                ? box.max(side.getAxis()) : box.min(side.getAxis());
        }
    }

    // A baked model quad, ready to redraw. Corners are in the model's order; `sprite`
    // is there to look up transparency, and `u`/`v` give each corner's position across it.
    private record Quad(Vector3f[] corners, Direction side, @Nullable TextureAtlasSprite sprite, float[] u, float[] v) {}

    /**
     * `home` is the box the light clings to, `origin` the centre of the shells, and `start` the
     * game tick the wave began.
     */
    private record Ripple(BlockPos pos, AABB home, List<Face> faces, List<Quad> quads, Vec3 origin, long start) {}

    /**
     * Kept in the order waves were added, so removeFirst drops the earliest.
     */
    private static final List<Ripple> RIPPLES = new ArrayList<>();

    private BlockRipples() {
    }

    /** The part of a block's shape that is both visible and solid, or the visible shape if none is. */
    public static VoxelShape surface(BlockState state, BlockGetter level, BlockPos pos) {
        VoxelShape seen = state.getShape(level, pos);
        VoxelShape solid = Shapes.join(seen, state.getCollisionShape(level, pos), BooleanOp.AND);
        // A block with no collision at all falls back to its visual shape.
        return solid.isEmpty() ? seen : solid;
    }

    /**
     * Raise a ripple over all six faces of the given box.
     *
     * @param shape the box whose faces the ripple runs over
     */
    public static boolean startOnBox(BlockPos pos, AABB shape, Vec3 source, long gameTime) {
        // Returns false without adding anything when room() refuses.
        if (!room(pos, gameTime)) {
            return false;
        }
        List<Face> faces = new ArrayList<>();
        for (Direction side : Direction.values()) {
            faces.add(new Face(side, shape));
        }
        // The small margin keeps cells on the box's own faces inside `home`, so they get full
        // cling.
        RIPPLES.add(new Ripple(pos.immutable(), shape.inflate(0.001), faces, List.of(), source, gameTime));
        return true;
    }

    public static boolean start(BlockGetter level, BlockPos pos, Vec3 source, long gameTime) {
        if (!room(pos, gameTime)) {
            return false;
        }
        // A block without collision uses its own model quads; anything else, or a model
        // that yields no quads, uses the faces of the surrounding shapes.
        BlockState state = level.getBlockState(pos);
        // Air and blocks with collision skip the model path entirely.
        List<Quad> quads = state.isAir() || !state.getCollisionShape(level, pos).isEmpty()
            ? List.of() : modelQuads(state, pos);
        List<Face> faces = quads.isEmpty() ? surfaceAround(level, pos) : List.of();
        // Home is the whole block cell, even when the shape is smaller.
        RIPPLES.add(new Ripple(pos.immutable(), new AABB(pos), faces, quads, source, gameTime));
        return true;
    }

    /**
     * Prune expired waves and decide whether a new one may start: {@link #REPEAT} ticks
     * must have passed since this footprint's last, and when {@link #MAX} are alive the
     * oldest is dropped.
     */
    private static boolean room(BlockPos pos, long now) {
        // Also drops waves that start later than `now`.
        RIPPLES.removeIf(r -> now - r.start > DURATION || now < r.start);
        for (Ripple ripple : RIPPLES) {
            // REPEAT (20) is shorter than DURATION (22), so two waves of one footprint can overlap
            // for about two ticks.
            if (ripple.pos.equals(pos) && now - ripple.start < REPEAT) {
                return false;
            }
        }
        // Expired waves are already gone, so this evicts a live wave; the list never grows past
        // MAX.
        if (RIPPLES.size() >= MAX) {
            RIPPLES.removeFirst();
        }
        return true;
    }

    /**
     * The block's quads from its resolved model: the unculled ones plus those of every
     * cull face, moved to world coordinates including the state's random offset.
     */
    private static List<Quad> modelQuads(BlockState state, BlockPos pos) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Seeded from the state and position, so the same parts are chosen each time for this
        // block.
        Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state).collectParts(RandomSource.create(state.getSeed(pos)), parts);
        Vec3 offset = state.getOffset(pos);
        float ox = (float) (pos.getX() + offset.x), oy = (float) (pos.getY() + offset.y), oz = (float) (pos.getZ() + offset.z);
        List<Quad> out = new ArrayList<>();
        // Null comes first to fetch the quads that belong to no cull face.
        Direction[] culls = {null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
        for (BlockStateModelPart part : parts) {
            for (Direction cull : culls) {
                for (BakedQuad quad : part.getQuads(cull)) {
                    var sprite = quad.materialInfo().sprite();
                    var corners = new Vector3f[4];
                    var u = new float[4];
                    var v = new float[4];
                    for (int k = 0; k < 4; k++) {
                        Vector3fc p = quad.position(k);
                        corners[k] = new Vector3f(p.x() + ox, p.y() + oy, p.z() + oz);
                        long uv = quad.packedUV(k);
                        if (sprite != null) {
                            // Maps the atlas coordinate to 0..1 across this sprite. Without a
                            // sprite, u and v stay 0 and are never read.
                            u[k] = (UVPair.unpackU(uv) - sprite.getU0()) / (sprite.getU1() - sprite.getU0());
                            v[k] = (UVPair.unpackV(uv) - sprite.getV0()) / (sprite.getV1() - sprite.getV0());
                        }
                    }
                    out.add(new Quad(corners, quad.direction(), sprite, u, v));
                }
            }
        }
        return out;
    }

    /**
     * The faces of the block's shape (a full block if it has none), plus every face of
     * the surrounding 3x3x3 blocks that can be reached from them by walking over faces
     * that touch.
     */
    private static List<Face> surfaceAround(BlockGetter level, BlockPos center) {
        List<Face> own = new ArrayList<>();
        List<Face> touching = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 1, 1))) {
            boolean mine = pos.equals(center);
            // Neighbours are reduced to their visible-and-solid part, so decorations without
            // collision add no faces.
            VoxelShape exposed = surface(level.getBlockState(pos), level, pos);
            if (exposed.isEmpty()) {
                // Empty neighbours contribute nothing; an empty centre counts as a full block.
                if (!mine) continue;
                exposed = Shapes.block();
            }
            for (AABB box : exposed.toAabbs()) {
                for (Direction side : Direction.values()) {
                    (mine ? own : touching).add(new Face(side, box.move(pos)));
                }
            }
        }
        // Flood outwards from the centre's own faces over touching neighbour faces.
        List<Face> out = new ArrayList<>(own);
        ArrayDeque<Face> frontier = new ArrayDeque<>(own);
        while (!frontier.isEmpty()) {
            Face face = frontier.poll();
            // Walks backwards so removing by index never skips an entry. A removed face is never
            // tested again, so each neighbour face is added once and the loop ends.
            for (int i = touching.size() - 1; i >= 0; i--) {
                if (touches(face, touching.get(i))) {
                    Face neighbour = touching.remove(i);
                    out.add(neighbour);
                    frontier.add(neighbour);
                }
            }
        }
        return out;
    }

    // Two faces on the same side join when their planes coincide and their rectangles
    // meet along one remaining axis while overlapping along the other; faces on
    // different axes join where they share an edge.
    private static boolean touches(Face a, Face b) {
        Direction.Axis axis = a.side.getAxis();
        Direction.Axis other = b.side.getAxis();
        if (axis == other) {
            // Opposite faces on one axis never join, even when coplanar.
            if (a.side != b.side || Math.abs(a.plane() - b.plane()) > EPSILON) {
                return false;
            }
            double[] shared = new double[2];
            int k = 0;
            for (Direction.Axis test : Direction.Axis.values()) {
                if (test != axis) {
                    shared[k++] = overlap(a.box, b.box, test);
                }
            }
            // One axis may just meet (overlap ≥ 0) if the other truly overlaps. Two full-block
            // tops side by side meet at 0 along X and overlap by 1 along Z. Corner-only contact,
            // with both at 0, does not join.
            return shared[0] >= -EPSILON && shared[1] > EPSILON || shared[1] >= -EPSILON && shared[0] > EPSILON;
        }
        // A face touches only where its own rectangle meets the edge of the other's.
        Direction.Axis third = Direction.Axis.values()[3 - axis.ordinal() - other.ordinal()];
        // Each plane must lie on an edge of the other face's box, and the shared edge must have
        // length, not just a point.
        return onEdge(b.plane(), a.box, other) && onEdge(a.plane(), b.box, axis)
            && overlap(a.box, b.box, third) > EPSILON;
    }

    /**
     * Positive is the shared length along the axis; negative is the gap between the boxes.
     */
    private static double overlap(AABB a, AABB b, Direction.Axis axis) {
        return Math.min(a.max(axis), b.max(axis)) - Math.max(a.min(axis), b.min(axis));
    }

    private static boolean onEdge(double plane, AABB box, Direction.Axis axis) {
        return Math.abs(plane - box.min(axis)) < EPSILON || Math.abs(plane - box.max(axis)) < EPSILON;
    }

    public static void submit(SubmitNodeCollector collector, PoseStack poseStack, Vec3 camera, double time) {
        if (RIPPLES.isEmpty()) {
            return;
        }
        // Keeps waves starting up to a tick ahead of `time`; age is clamped, so these draw at age
        // 0.
        RIPPLES.removeIf(r -> time - r.start > DURATION || time < r.start - 1);
        if (RIPPLES.isEmpty()) {
            return;
        }

        // The callback reads this copy, so later changes to RIPPLES leave this frame's list as it
        // was.
        var snapshot = new ArrayList<>(RIPPLES);
        poseStack.pushPose();
        // Geometry is built in world coordinates, so the camera offset is applied once here.
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        collector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(), (pose, vertices) -> {
            for (Ripple ripple : snapshot) {
                float age = (float) Mth.clamp((time - ripple.start) / DURATION, 0, 1);
                for (Face face : ripple.faces) {
                    drawFace(pose, vertices, ripple, ripple.home, face, age);
                }
                for (Quad quad : ripple.quads) {
                    drawQuad(pose, vertices, ripple, quad, age);
                }
            }
        });
        poseStack.popPose();
    }

    /**
     * One face as a grid of cells about 1/16 block wide, each cell lit by its own
     * distance from the ripple's origin and faded by its distance from the home box.
     */
    private static void drawFace(PoseStack.Pose pose, VertexConsumer vertices, Ripple ripple, AABB home, Face face, float age) {
        Direction.Axis axis = face.side.getAxis();
        boolean positive = face.side.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        // Lift the face slightly outwards so it does not fight with the block's own surface.
        double plane = face.plane() + (positive ? OUTSET : -OUTSET);

        // The two in-plane axes: X faces use Y and Z, Y faces use X and Z, Z faces use X and Y.
        Direction.Axis u = axis == Direction.Axis.X ? Direction.Axis.Y : Direction.Axis.X;
        Direction.Axis v = axis == Direction.Axis.Z ? Direction.Axis.Y : Direction.Axis.Z;
        AABB b = face.box;
        double u0 = b.min(u), u1 = b.max(u);
        double v0 = b.min(v), v1 = b.max(v);
        // The small subtraction keeps an exact span such as 1.0 / 0.0625 = 16 from rounding up to
        // 17. Spans are split evenly, so 0.3 becomes ceil(4.8) = 5 cells of 0.06.
        int nu = Math.max(1, (int) Math.ceil((u1 - u0) / CELL - 1.0E-6));
        int nv = Math.max(1, (int) Math.ceil((v1 - v0) / CELL - 1.0E-6));
        double riseTime = age * DURATION;
        // The fade steps down in quarters.
        float veil = (float) Math.ceil((1 - age) * 4) / 4;
        for (int i = 0; i < nu; i++) {
            for (int j = 0; j < nv; j++) {
                double a0 = Mth.lerp((double) i / nu, u0, u1), a1 = Mth.lerp((double) (i + 1) / nu, u0, u1);
                double b0 = Mth.lerp((double) j / nv, v0, v1), b1 = Mth.lerp((double) (j + 1) / nv, v0, v1);
                Vec3 heart = point(axis, plane, u, (a0 + a1) / 2, v, (b0 + b1) / 2);
                float cling = spread(home, heart);
                if (cling == 0f) {
                    continue;
                }
                float it = intensity(squareDistance(heart, ripple.origin), riseTime, age);
                // Three bands: at least 0.55 is bright, 0.22 to 0.55 is faint, and anything lower
                // is skipped.
                boolean bright = it >= 0.55f;
                if (!bright && it < 0.22f) {
                    continue;
                }
                // World space, so the grain keeps its pitch across block joins.
                boolean grain = Math.floorMod((int) Math.floor(heart.x * 16.0) * 73
                    + (int) Math.floor(heart.y * 16.0) * 31 + (int) Math.floor(heart.z * 16.0) * 17, 3) == 0;
                int rgb = bright ? (grain ? BRIGHT_GLINT : BRIGHT) : (grain ? FAINT_GRAIN : FAINT);
                float alpha = (bright ? 0.85f : 0.6f) * veil * cling;
                vertex(pose, vertices, point(axis, plane, u, a0, v, b0), alpha, rgb);
                vertex(pose, vertices, point(axis, plane, u, a1, v, b0), alpha, rgb);
                vertex(pose, vertices, point(axis, plane, u, a1, v, b1), alpha, rgb);
                vertex(pose, vertices, point(axis, plane, u, a0, v, b1), alpha, rgb);
            }
        }
    }

    /**
     * One model quad as a grid over its own corners, pushed out along the quad's
     * direction. Cells over transparent texture pixels are skipped.
     */
    private static void drawQuad(PoseStack.Pose pose, VertexConsumer vertices, Ripple ripple, Quad quad, float age) {
        Vector3f[] c = quad.corners;
        Vec3 p0 = new Vec3(c[0]), p1 = new Vec3(c[1]), p2 = new Vec3(c[2]), p3 = new Vec3(c[3]);
        // Cell counts come from the edge lengths p0→p1 and p0→p3 and are rounded, so a 0.5 edge
        // gives 8 cells and a very thin edge still gets one.
        int ns = Math.max(1, (int) Math.round(p1.distanceTo(p0) / CELL));
        int nt = Math.max(1, (int) Math.round(p3.distanceTo(p0) / CELL));
        Vec3 out = new Vec3(quad.side.getStepX(), quad.side.getStepY(), quad.side.getStepZ()).scale(OUTSET);
        double riseTime = age * DURATION;
        float veil = (float) Math.ceil((1 - age) * 4) / 4;
        for (int i = 0; i < ns; i++) {
            for (int j = 0; j < nt; j++) {
                double s0 = (double) i / ns, s1 = (double) (i + 1) / ns;
                double t0 = (double) j / nt, t1 = (double) (j + 1) / nt;
                double em = (s0 + s1) / 2, tm = (t0 + t1) / 2;
                // Tested at the cell centre, so a cell is kept or skipped as a whole.
                if (quad.sprite != null && transparent(quad, em, tm)) {
                    continue;
                }
                Vec3 heart = at(p0, p1, p2, p3, em, tm);
                float cling = spread(ripple.home, heart);
                if (cling == 0f) {
                    continue;
                }
                float it = intensity(squareDistance(heart, ripple.origin), riseTime, age);
                boolean bright = it >= 0.55f;
                if (!bright && it < 0.22f) {
                    continue;
                }
                boolean grain = Math.floorMod((int) Math.floor(heart.x * 16.0) * 73
                    + (int) Math.floor(heart.y * 16.0) * 31 + (int) Math.floor(heart.z * 16.0) * 17, 3) == 0;
                int rgb = bright ? (grain ? BRIGHT_GLINT : BRIGHT) : (grain ? FAINT_GRAIN : FAINT);
                float alpha = (bright ? 0.85f : 0.6f) * veil * cling;
                vertex(pose, vertices, at(p0, p1, p2, p3, s0, t0).add(out), alpha, rgb);
                vertex(pose, vertices, at(p0, p1, p2, p3, s1, t0).add(out), alpha, rgb);
                vertex(pose, vertices, at(p0, p1, p2, p3, s1, t1).add(out), alpha, rgb);
                vertex(pose, vertices, at(p0, p1, p2, p3, s0, t1).add(out), alpha, rgb);
            }
        }
    }

    // Ordered corners, bilinear: p0→p1 is s, p0→p3 is t.
    private static Vec3 at(Vec3 p0, Vec3 p1, Vec3 p2, Vec3 p3, double s, double t) {
        return p0.lerp(p1, s).lerp(p3.lerp(p2, s), t);
    }

    private static boolean transparent(Quad quad, double s, double t) {
        // The same bilinear weights as at(), so this samples the texel under the drawn point.
        double u = Mth.lerp(t, Mth.lerp(s, quad.u[0], quad.u[1]), Mth.lerp(s, quad.u[3], quad.u[2]));
        double v = Mth.lerp(t, Mth.lerp(s, quad.v[0], quad.v[1]), Mth.lerp(s, quad.v[3], quad.v[2]));
        SpriteContents contents = quad.sprite.contents();
        // Clamped so u or v of exactly 1 stays on the last pixel.
        int px = Mth.clamp((int) Math.floor(u * contents.width()), 0, contents.width() - 1);
        int py = Mth.clamp((int) Math.floor(v * contents.height()), 0, contents.height() - 1);
        return contents.isTransparent(0, px, py);
    }

    /**
     * Returns 1 inside the home box and 0 at SPREAD or beyond.
     */
    private static float spread(AABB home, Vec3 at) {
        double dx = Math.max(0, Math.max(home.minX - at.x, at.x - home.maxX));
        double dy = Math.max(0, Math.max(home.minY - at.y, at.y - home.maxY));
        double dz = Math.max(0, Math.max(home.minZ - at.z, at.z - home.maxZ));
        // Discount the outward offset the drawn faces stand off by.
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz) - OUTSET;
        if (distance <= 0) {
            return 1;
        }
        if (distance >= SPREAD) {
            return 0;
        }
        // Falls off in coarse steps with distance from the home box.
        return (float) Math.ceil((1 - distance / SPREAD) * 3) / 4;
    }

    private static double squareDistance(Vec3 a, Vec3 b) {
        // The largest per-axis difference, so each shell is a cube around the origin; an offset of
        // (0.3, 0.1, 0) gives 0.3.
        return Math.max(Math.abs(a.x - b.x), Math.max(Math.abs(a.y - b.y), Math.abs(a.z - b.z)));
    }

    // Gaussian crests, one per shell, each following the previous by SPACING and
    // dimmer by 0.3; capped at 1.
    private static float intensity(double distance, double riseTime, float age) {
        double value = 0;
        for (int shell = 0; shell < RINGS; shell++) {
            double radius = SPEED * riseTime - shell * SPACING;
            // This shell has not left the origin yet.
            if (radius < 0) {
                continue;
            }
            double d = (distance - radius) / WIDTH;
            // The second shell is weighted 0.7.
            value += Math.exp(-d * d) * (1.0 - shell * 0.3);
        }
        // A short-lived hot spot at the origin during the first fifth of the wave.
        value += Math.max(0, 1 - distance / 0.2) * Math.max(0f, 1f - age * 5);
        return (float) Math.min(1.0, value);
    }

    /**
     * Expects three distinct axes, so each coordinate is set exactly once.
     */
    private static Vec3 point(Direction.Axis fixed, double plane, Direction.Axis u, double a, Direction.Axis v, double b) {
        double x = 0, y = 0, z = 0;
        switch (fixed) {
            case X -> x = plane;
            case Y -> y = plane;
            case Z -> z = plane;
        }
        switch (u) {
            case X -> x = a;
            case Y -> y = a;
            case Z -> z = a;
        }
        switch (v) {
            case X -> x = b;
            case Y -> y = b;
            case Z -> z = b;
        }
        return new Vec3(x, y, z);
    }

    /**
     * Alpha is at most 0.85 here, so alpha × 255 stays within a byte.
     */
    private static void vertex(PoseStack.Pose pose, VertexConsumer vertices, Vec3 pos, float alpha, int rgb) {
        vertices.addVertex(pose, (float) pos.x, (float) pos.y, (float) pos.z)
            .setColor(ARGB.color((int) (alpha * 255), rgb));
    }
}
