package app.evnolix.zonelock.zone;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * A zone face hit by the look ray: the zone, the face the ray meets first, and how far along the ray it
 * hit.
 */
public record WandTarget(Zone zone, Direction face, double distance) {
	public static final double REACH = 12.0;

	/**
	 * Only faces of zones that pass the editable test count. The nearest hit within both
	 * maxDistance and REACH wins; on a tie, the first one found stays.
	 */
	public static Optional<WandTarget> pick(Iterable<Zone> zones, Vec3 eye, Vec3 look,
			double maxDistance, Predicate<Zone> editable) {
		WandTarget best = null;
		double limit = Math.min(maxDistance, REACH);
		for (Zone zone : zones) {
			if (!editable.test(zone)) {
				continue;
			}
			ZoneBox box = zone.box();
			for (Direction face : Direction.values()) {
				Direction.Axis axis = face.getAxis();
				double rate = look.get(axis);
				// A ray parallel to this face's plane never reaches it.
				if (Math.abs(rate) < 1.0E-6) {
					continue;
				}
				// t is measured in units of look, so it is a distance in blocks only when look has
				// length 1.
				double t = (box.face(face) - eye.get(axis)) / rate;
				if (t <= 1.0E-6 || t > limit || best != null && t >= best.distance) {
					continue;
				}
				Vec3 hit = eye.add(look.scale(t));
				boolean inside = true;
				for (Direction.Axis other : Direction.Axis.values()) {
					// A hit exactly on an edge or corner still counts as inside.
					if (other != axis && (hit.get(other) < min(box, other) || hit.get(other) > max(box, other))) {
						inside = false;
					}
				}
				if (inside) {
					best = new WandTarget(zone, face, t);
				}
			}
		}
		return Optional.ofNullable(best);
	}

	/**
	 * The one-block step along the face's axis: away from the eye, or back towards it when
	 * {@code towards} is set.
	 */
	public int planeStep(Vec3 eye, boolean towards) {
		double plane = this.zone.box().face(this.face);
		// Example: an eye at x 3.5 and an east face at x 10 give +1.
		int away = plane >= eye.get(this.face.getAxis()) ? 1 : -1;
		return towards ? -away : away;
	}

	private static double min(ZoneBox box, Direction.Axis axis) {
		return switch (axis) {
			case X -> box.minX();
			case Y -> box.minY();
			case Z -> box.minZ();
		};
	}

	/**
	 * The extra one makes the bound the far face plane, matching ZoneBox.face.
	 */
	private static double max(ZoneBox box, Direction.Axis axis) {
		return switch (axis) {
			case X -> box.maxX() + 1;
			case Y -> box.maxY() + 1;
			case Z -> box.maxZ() + 1;
		};
	}
}
