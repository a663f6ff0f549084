package app.evnolix.zonelock.client.render;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.client.ZoneVisuals;
import app.evnolix.zonelock.zone.ZoneBox;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ZoneForcefield {

    private static final Identifier RUNES = ZoneLock.id("textures/misc/zone_runes.png");

    /*
     * The rune texture holds BANDS rune lines stacked vertically, each TEX_WIDTH texels wide and ROW texels high.
     */
    private static final int TEX_WIDTH = 252;
    private static final int ROW = 10;
    private static final int BANDS = 32;

    private static final int ATLAS_WIDTH = 256;
    /**
     * The extra row under the 32 rune bands holds the frame pieces, so the atlas is 10 * 32 + 1 =
     * 321 texels high.
     */
    private static final int ATLAS_HEIGHT = ROW * BANDS + 1;
    /* v span inside the atlas's last pixel row, below the rune bands, which the edge frame is sampled from. */
    private static final double EDGE_T0 = 0.9976635514018691;
    private static final double EDGE_T1 = 0.9992211838006231;
    /** One rune texel, in world units. Fixed, so rune size does not depend on the zone's size. */
    private static final double TEXEL = 1.0 / 16.0;
    /** Keeps the field just clear of the face it lies on, so it never z-fights the surface beneath it. */
    private static final double LIFT = 0.002;
    /** Brightness of the walls of a zone that is not armed, except for its lit face. */
    private static final float DIM = 0.55F;

    /** Rune scroll speed, in texels per tick. */
    private static final double SLIDE = 0.18;
    /** How far from a face the wand's glow still reaches, in multiples of its radius. */
    public static final double NEAR_REACH = 1.4;
    /** Segment length of a faded patch, in blocks, so the per-vertex fade has something to subdivide. */
    private static final double FADE_STEP = 0.25;

    /**
     * One surface to be lit by the field.
     *
     * @param outset pushes the quad off its face
     * @param radius positive lights only a patch around the focus and fades it out with distance - the wand's glow;
     *               zero covers the whole face - the zone itself
     * @param lit    the face drawn at full brightness even when the zone is not armed, or null
     */
    public record Patch(ZoneBox box, Vec3 focus, float strength, float outset, boolean armed, @Nullable Direction lit, float radius) {
        public static Patch whole(ZoneBox box, Vec3 focus, boolean armed, @Nullable Direction lit) {
            return new Patch(box, focus, 1F, 0F, armed, lit, 0F);
        }

        /**
         * A wand patch counts as armed, so it is never dimmed and its runes scroll.
         */
        public static Patch near(ZoneBox box, Vec3 focus, float strength, float radius) {
            return new Patch(box, focus, strength, 0F, true, null, radius);
        }
    }

    /** What is being lit. */
    private static List<Patch> patches = List.of();

    private ZoneForcefield() {}

    public static void setPatches(List<Patch> next) {
        patches = next;
    }

    public static void submit(SubmitNodeCollector collector, PoseStack pose, LevelRenderState state) {
        double now = (double) state.gameTime + state.worldPartialTicks;
        // Ripples are submitted before the empty check, so they draw even when there are no
        // patches.
        BlockRipples.submit(collector, pose, state.cameraRenderState.pos, now);

        // Read once, so a setPatches call during this frame cannot mix two lists.
        List<Patch> current = patches;
        if (current.isEmpty()) {
            return;
        }
        Vec3 cam = state.cameraRenderState.pos;

        /* Whole-zone patches fade in with the wand level, wand patches fade out with it. */
        float wand = ZoneVisuals.wandLevel(state.worldPartialTicks);
        List<Patch> drawn = new ArrayList<>();
        for (Patch patch : current) {
            float k = patch.radius() == 0F ? wand : 1F - wand;
            if (k > 0.004F) {
                // A new Patch with a scaled strength, so the shared list is never changed; a k at
                // or below 0.004 gives an alpha of about 1 at most (255 * 0.004 = 1.02), so the
                // patch is dropped.
                drawn.add(new Patch(patch.box(), patch.focus(), patch.strength() * k, patch.outset(),
                        patch.armed(), patch.lit(), patch.radius()));
            }
        }

        pose.pushPose();
        pose.translate(-cam.x, -cam.y, -cam.z);

        /* Walls are drawn back to front, so the translucent ones blend over each other correctly. */
        List<Drawn> walls = new ArrayList<>();
        for (Patch patch : drawn) {
            for (Direction face : Direction.values()) {
                Wall wall = wall(patch, face);
                if (wall != null) {
                    walls.add(new Drawn(patch, wall, distance(wall, cam)));
                }
            }
        }
        walls.sort((a, b) -> Double.compare(b.distance, a.distance));

        collector.submitCustomGeometry(pose, RenderTypes.text(RUNES), (p, buffer) -> {
            for (Drawn d : walls) {
                drawRunes(p, buffer, d.patch, d.wall, now);
                drawEdges(p, buffer, d.patch, d.wall);
            }
        });

        pose.popPose();
    }

    private record Wall(Direction.Axis axis, double plane, Direction.Axis u, Direction.Axis v, double uMin, double uMax,
                        double vMin, double vMax, double fromU, double toU, double fromV, double toV,
                        int alpha, int seed, float near) {}

    private record Drawn(Patch patch, Wall wall, double distance) {}

    /** Distance from the camera to the nearest point of the wall's lit rect, not to its centre. */
    private static double distance(Wall w, Vec3 cam) {
        double a = Math.max(w.fromU, Math.min(w.toU, cam.get(w.u)));
        double b = Math.max(w.fromV, Math.min(w.toV, cam.get(w.v)));
        double da = a - cam.get(w.u);
        double db = b - cam.get(w.v);
        double dn = w.plane - cam.get(w.axis);
        return Math.sqrt(da * da + db * db + dn * dn);
    }

    /**
     * The rect of face {@code face} that still wants light, or null when nothing of it should be drawn.
     */
    private static @Nullable Wall wall(Patch patch, Direction face) {
        ZoneBox box = patch.box();
        Direction.Axis axis = face.getAxis();
        double raw = box.face(face) + face.getAxisDirection().getStep() * patch.outset();
        // X faces get u = Z and v = Y, Y faces get u = X and v = Z, Z faces get u = X and v = Y.
        Direction.Axis u = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        Direction.Axis v = axis == Direction.Axis.Y ? Direction.Axis.Z : Direction.Axis.Y;
        double uMin = min(box, u), uMax = max(box, u);
        double vMin = min(box, v), vMax = max(box, v);

        double fromU = uMin, toU = uMax;
        double fromV = vMin, toV = vMax;
        float near = 1F;
        if (patch.radius() > 0F) {
            /* The wand's glow fades with the focus's distance from the face's plane, and skips faces out of reach. */
            double away = Math.abs(patch.focus().get(axis) - raw);
            // Example: radius 2 and the focus 1.4 from the plane give 1 - 1.4 / 2.8 = 0.5, and
            // smooth(0.5) = 0.5. At 2.8 or more the face is skipped.
            near = (float) smooth(1 - away / (patch.radius() * NEAR_REACH));
            if (near <= 0F) {
                return null;
            }
            /* Only the square around the focus is drawn; the circle is carved out of it by colorAt. */
            double fu = patch.focus().get(u), fv = patch.focus().get(v);
            double r = patch.radius();
            fromU = Math.max(uMin, fu - r);
            toU = Math.min(uMax, fu + r);
            fromV = Math.max(vMin, fv - r);
            toV = Math.min(vMax, fv + r);
            // Empty when the focus's square lies wholly off this face.
            if (fromU >= toU || fromV >= toV) {
                return null;
            }
        }

        /* Lifted off the face towards the focus. */
        double plane = raw + (patch.focus().get(axis) >= raw ? LIFT : -LIFT);
        float colour = (patch.armed() || face == patch.lit()) ? 1F : DIM;
        /*
         * Varied per face and plane: with a fixed origin, every wall would start sampling the rune texture at the
         * same column.
         */
        int seed = face.ordinal() * 7919 + (int) Math.floor(box.face(face)) * 31;
        // The cap keeps a strength above 1 from wrapping the alpha byte. Example: strength 1 on an
        // unarmed face gives (int) (255 * 0.55) = 140.
        return new Wall(axis, plane, u, v, uMin, uMax, vMin, vMax, fromU, toU, fromV, toV, Math.min(255, (int) (255F * colour * patch.strength())), seed, near);
    }

    /**
     * Vertex colour at a point of the wall: white, with the wall's alpha, faded towards the rim of a wand patch.
     */
    private static int colorAt(Patch patch, Wall w, double a, double b) {
        if (patch.radius() <= 0F) {
            return ARGB.color(w.alpha, 0xFFFFFF);
        }
        double du = a - patch.focus().get(w.u);
        double dv = b - patch.focus().get(w.v);
        double fade = smooth(1 - Math.sqrt(du * du + dv * dv) / patch.radius()) * w.near;
        return ARGB.color((int) (w.alpha * fade), 0xFFFFFF);
    }

    private static double smooth(double x) {
        x = Math.max(0, Math.min(1, x));
        return x * x * (3 - 2 * x);
    }

    /**
     * Rows of runes stacked up the face, each sampling a hashed band of the atlas at a hashed column offset, never
     * scaled.
     */
    private static void drawRunes(PoseStack.Pose pose, VertexConsumer buffer, Patch patch, Wall w, double now) {
        double rowHeight = ROW * TEXEL;
        // A whole-zone wall needs no fade steps, so its quads break only where the rune line
        // wraps.
        double step = patch.radius() > 0F ? FADE_STEP : Double.MAX_VALUE;
        /* Kept one texel inside the face's edges, where the frame is drawn. */
        double fromU = Math.max(w.fromU, w.uMin + TEXEL), toU = Math.min(w.toU, w.uMax - TEXEL);
        double fromV = Math.max(w.fromV, w.vMin + TEXEL), toV = Math.min(w.toV, w.vMax - TEXEL);
        if (fromU >= toU || fromV >= toV) return;

        // Rows are aligned to world multiples of 10 / 16 = 0.625 blocks, not to the face's edge,
        // so a wand patch and the whole zone put rows in the same places.
        int firstRow = (int) Math.floor(fromV / rowHeight);
        int lastRow = (int) Math.ceil(toV / rowHeight) - 1;
        for (int row = firstRow; row <= lastRow; row++) {
            double b0 = Math.max(fromV, row * rowHeight);
            double b1 = Math.min(toV, (row + 1) * rowHeight);
            if (b1 <= b0) continue;
            int h = hash(row, 0, w.seed);
            // hash is non-negative, so band is 0 to 31. The column offset below uses the bits
            // above the lowest eight.
            int band = h % BANDS;
            /* Flipped, because the atlas's top is v 0. */
            double vTop = band * ROW / (double) ATLAS_HEIGHT;
            // b0 at the bottom of a row maps to the bottom of its band, vTop + 10 / 321, and the
            // top of the row maps to vTop.
            double t0 = vTop + (1 - (b0 - row * rowHeight) / rowHeight) * ROW / ATLAS_HEIGHT;
            double t1 = vTop + (1 - (b1 - row * rowHeight) / rowHeight) * ROW / ATLAS_HEIGHT;
            /* Armed zones scroll their runes, each row the other way from the one below. */
            double slide = patch.armed() ? (row % 2 == 0 ? 1 : -1) * now * SLIDE : 0;
            double offset = (h >>> 8) % TEX_WIDTH - slide;

            for (double a = fromU; a < toU - 1e-9; ) {
                /* Floor modulo keeps the column phase non-negative when the scroll carries it below zero. */
                double tex = floorMod(a * (1 / TEXEL) + offset, TEX_WIDTH);
                // Snaps a phase within 1e-4 of the wrap to 0, so the next quad is not a sliver of
                // almost zero width.
                if (TEX_WIDTH - tex < 1e-4) tex = 0;
                /* Each quad ends where the rune line wraps around, or after one fade step. */
                double a1 = Math.min(Math.min(toU, a + (TEX_WIDTH - tex) * TEXEL), a + step);
                // Guards against a step that makes no progress and would loop forever.
                if (a1 <= a) break;
                double s0 = tex / ATLAS_WIDTH;
                // tex + width never goes past 252, so s stays inside the 252 rune texels of the
                // 256-wide atlas.
                double s1 = (tex + (a1 - a) / TEXEL) / ATLAS_WIDTH;
                quad(pose, buffer, w, a, a1, b0, b1, s0, s1, t0, t1,
                        colorAt(patch, w, a, b0), colorAt(patch, w, a1, b0), colorAt(patch, w, a1, b1), colorAt(patch, w, a, b1));
                a = a1;
            }
        }
    }

    /**
     * The frame around the face: two strips along u at the bottom and top, then two along v at the sides, inset by a
     * texel at each end so they do not overlap the corners.
     */
    private static void drawEdges(PoseStack.Pose pose, VertexConsumer buffer, Patch patch, Wall w) {
        for (int side = 0; side < 2; side++) {
            double b0 = side == 0 ? w.vMin : w.vMax - TEXEL;
            if (b0 + TEXEL < w.fromV || b0 > w.toV) continue;
            strip(pose, buffer, patch, w, true, w.uMin, w.uMax, b0, side);
        }
        for (int side = 0; side < 2; side++) {
            double a0 = side == 0 ? w.uMin : w.uMax - TEXEL;
            if (a0 + TEXEL < w.fromU || a0 > w.toU) continue;
            // Side strips stop a texel short of each end, so the corners belong only to the bottom
            // and top strips. Sides 2 and 3 hash apart from sides 0 and 1.
            strip(pose, buffer, patch, w, false, w.vMin + TEXEL, w.vMax - TEXEL, a0, 2 + side);
        }
    }

    /**
     * One frame strip, a block at a time, drawn only where it lands in the lit part of the face.
     */
    private static void strip(PoseStack.Pose pose, VertexConsumer buffer, Patch patch, Wall w, boolean alongU,
                              double from, double to, double across, int side) {
        double lo = alongU ? w.fromU : w.fromV, hi = alongU ? w.toU : w.toV;
        // Pieces start at from, not at whole blocks, so on the side strips they are offset by a
        // texel from the block grid.
        for (double t = from; t < to - 1e-9; t += 1.0) {
            double t1 = Math.min(to, t + 1.0);
            // Pieces outside the lit range along the strip are skipped. Pieces that only touch it
            // are still drawn whole.
            if (t1 <= lo || t >= hi) continue;
            /*
             * The atlas's frame row holds 16 pieces of 16 texels: the first and last are the strip's ends, the ones
             * between are picked by hash.
             */
            boolean first = t == from;
            boolean last = t1 >= to;
            // hash % 14 + 1 picks from pieces 1 to 14, so the end caps 0 and 15 never show in the
            // middle.
            int window = first ? 0 : last ? 15 : 1 + hash((int) Math.floor(t), side, w.seed) % 14;
            double s0 = window * 16 / (double) ATLAS_WIDTH;
            // A full block is 16 texels, exactly one piece.
            double s1 = (window * 16 + (t1 - t) / TEXEL) / ATLAS_WIDTH;
            /* A shortened last piece is aligned to the end of the row, so it keeps the strip's end cap. */
            if (last && !first) {
                s1 = 1;
                // Example: a last piece half a block long is 8 texels, so s0 = 1 - 8 / 256.
                s0 = 1 - (t1 - t) / TEXEL / ATLAS_WIDTH;
            }
            if (alongU) {
                // The strip is a texel thin, so its top corners reuse the bottom corners' colours.
                quad(pose, buffer, w, t, t1, across, across + TEXEL, s0, s1, EDGE_T0, EDGE_T1,
                        colorAt(patch, w, t, across), colorAt(patch, w, t1, across),
                        colorAt(patch, w, t1, across), colorAt(patch, w, t, across));
            } else {
                quadAlongV(pose, buffer, w, across, across + TEXEL, t, t1, s0, s1,
                        colorAt(patch, w, across, t), colorAt(patch, w, across, t1));
            }
        }
    }

    /** A textured quad on the wall, emitted with both windings so it shows from either side. */
    private static void quad(PoseStack.Pose pose, VertexConsumer buffer, Wall w, double a0, double a1, double b0, double b1,
                             double s0, double s1, double t0, double t1, int c00, int c10, int c11, int c01) {
        /* Skipped when every corner is fully transparent. */
        if ((c00 | c10 | c11 | c01) >>> 24 == 0) return;
        // The first four vertices wind one way and the last four the other, so back-face culling
        // keeps one copy from each side.
        vertex(pose, buffer, w, a0, b0, s0, t0, c00);
        vertex(pose, buffer, w, a1, b0, s1, t0, c10);
        vertex(pose, buffer, w, a1, b1, s1, t1, c11);
        vertex(pose, buffer, w, a0, b1, s0, t1, c01);
        vertex(pose, buffer, w, a0, b1, s0, t1, c01);
        vertex(pose, buffer, w, a1, b1, s1, t1, c11);
        vertex(pose, buffer, w, a1, b0, s1, t0, c10);
        vertex(pose, buffer, w, a0, b0, s0, t0, c00);
    }

    /** Like {@link #quad}, for a strip running along v: the texture's u follows b, its v runs across the strip. */
    private static void quadAlongV(PoseStack.Pose pose, VertexConsumer buffer, Wall w, double a0, double a1, double b0, double b1,
                                   double s0, double s1, int c0, int c1) {
        if ((c0 | c1) >>> 24 == 0) return;
        vertex(pose, buffer, w, a0, b0, s0, EDGE_T0, c0);
        vertex(pose, buffer, w, a1, b0, s0, EDGE_T1, c0);
        vertex(pose, buffer, w, a1, b1, s1, EDGE_T1, c1);
        vertex(pose, buffer, w, a0, b1, s1, EDGE_T0, c1);
        vertex(pose, buffer, w, a0, b1, s1, EDGE_T0, c1);
        vertex(pose, buffer, w, a1, b1, s1, EDGE_T1, c1);
        vertex(pose, buffer, w, a1, b0, s0, EDGE_T1, c0);
        vertex(pose, buffer, w, a0, b0, s0, EDGE_T0, c0);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, Wall w, double a, double b, double s, double t, int color) {
        double[] xyz = new double[3];
        xyz[w.axis.ordinal()] = w.plane;
        xyz[w.u.ordinal()] = a;
        xyz[w.v.ordinal()] = b;
        buffer.addVertex(pose, (float) xyz[0], (float) xyz[1], (float) xyz[2])
                .setColor(color)
                .setUv((float) s, (float) t)
                // full brightness
                .setLight(15728880);
    }

    /** Floor modulo: the result takes the sign of the divisor, where Java's {@code %} keeps the dividend's. */
    private static double floorMod(double x, double m) {
        double r = x % m;
        // Example: floorMod(-3, 252) is 249, where -3 % 252 is -3.
        return r < 0 ? r + m : r;
    }

    /** Small non-negative integer hash, for deterministic per-row and per-piece variety. */
    private static int hash(int a, int b, int seed) {
        int h = a * 73856093 ^ b * 19349663 ^ seed * 83492791;
        h ^= h >>> 13;
        h *= 1540483477;
        h ^= h >>> 15;
        // Clearing the sign bit keeps every % on the result non-negative.
        return h & 0x7fffffff;
    }

    private static double min(ZoneBox box, Direction.Axis axis) {
        return switch (axis) {
            case X -> box.minX();
            case Y -> box.minY();
            case Z -> box.minZ();
        };
    }

    private static double max(ZoneBox box, Direction.Axis axis) {
        return switch (axis) {
            // Max coordinates are taken as inclusive block indices, so the face reaches the far
            // side of the last block.
            case X -> box.maxX() + 1;
            case Y -> box.maxY() + 1;
            case Z -> box.maxZ() + 1;
        };
    }
}
