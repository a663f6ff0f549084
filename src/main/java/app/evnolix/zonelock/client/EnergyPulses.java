package app.evnolix.zonelock.client;

import app.evnolix.zonelock.block.SealBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.TrailParticleOption;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The activation animation: a ball of light that travels from the Core to each reachable Seal,
 * following a shortest path through open blocks. Routes are computed once in {@link #start} and
 * then animated on the client tick.
 *
 * <p>Each pulse leaves the Core through one face, chosen among the faces whose path is at most
 * {@link #SLACK} steps longer than the shortest one, so that the pulses spread over different
 * faces where possible.
 */
public final class EnergyPulses {
	private static final int COLOR = 0xC9A0FF;
	private static final DustParticleOptions TRAIL = new DustParticleOptions(0xB57CFF, 0.75F);
	private static final DustParticleOptions TRAIL_LIGHT = new DustParticleOptions(0xE2CCFF, 0.5F);

	/** Minimum travel speed along the route, in blocks per tick. */
	private static final double SPEED = 0.08;
	/** Longer routes speed up so the pulse arrives within this many ticks. */
	private static final int MAX_TICKS = 160;
	/** Size of the traveling ball. */
	private static final double BALL = 0.3;

	/**
	 * Cap on cells the breadth-first search records; once reached, the search stops and the seal
	 * may be left without a route.
	 */
	private static final int MAX_NODES = 40000;
	/**
	 * Padding around the box spanning core and seal, so paths can detour a few blocks outside it.
	 */
	private static final int MARGIN = 6;
	/** Extra steps an exit face may cost over the shortest exit and still be considered. */
	private static final int SLACK = 2;

	/** A polyline from the Core to a Seal, with the distance travelled at each point. */
	private record Route(List<Vec3> points, double[] at, double length, double speed) {
		/** The ball's position at {@code distance} blocks in, clamped to the route's ends. */
		Vec3 point (double distance) {
			// Before the start this yields the first point, past the end the last.
			distance = Mth.clamp(distance, 0.0, length);
			for (int i = 1; i < points.size(); i++) {
				if (distance <= at[i]) {
					double span = at[i] - at[i - 1];
					// Coinciding points give a zero span; t is pinned to 0 rather than dividing by
					// zero.
					double t = span <= 0.0 ? 0.0 : (distance - at[i - 1]) / span;
					return points.get(i - 1).lerp(points.get(i), t);
				}
			}
			// Reached only by a route of a single point, since the clamp keeps distance within
			// at's last entry.
			return points.getLast();
		}
	}

	private static final List<Route> ROUTES = new ArrayList<>();
	private static int age;

	private EnergyPulses () {}

	public static void start (ClientLevel level, BlockPos core, List<BlockPos> seals) {
		// A new activation replaces any pulses still running and restarts the clock.
		ROUTES.clear();
		age = 0;
		// Search once per seal; seals the search can't connect to the core get no pulse.
		List<BlockPos> reached = new ArrayList<>();
		List<Map<BlockPos, Integer>> maps = new ArrayList<>();
		for (BlockPos seal : seals) {
			Map<BlockPos, Integer> distance = distances(level, core, seal);
			if (distance != null) {
				reached.add(seal);
				maps.add(distance);
			}
		}
		// Exit faces are chosen jointly, so pulses don't all pile through the same face.
		Direction[] exits = exits(core, maps);
		for (int i = 0; i < reached.size(); i++) {
			Route route = route(core, reached.get(i), maps.get(i), exits[i]);
			// A null route means the seal had no candidate face or the downhill walk got stuck;
			// that seal gets no pulse.
			if (route != null) ROUTES.add(route);
		}
	}

	/** Path length from the core through {@code face}, {@link Integer#MAX_VALUE} when that face isn't reached. */
	private static int cost (BlockPos core, Map<BlockPos, Integer> distance, Direction face) {
		Integer d = distance.get(core.relative(face));
		// The +1 is the step from the face's neighbour into the core; a neighbour 4 steps from the
		// seal gives a cost of 5.
		return d == null ? Integer.MAX_VALUE : d + 1;
	}

	/**
	 * One exit face per pulse. Candidates are the faces within {@link #SLACK} of the shortest exit,
	 * shortest first. Small problems are searched exhaustively; larger ones are picked greedily,
	 * each pulse scoring against the faces already chosen.
	 */
	private static Direction[] exits (BlockPos core, List<Map<BlockPos, Integer>> maps) {
		int n = maps.size();
		List<List<Direction>> options = new ArrayList<>();
		long combinations = 1L;
		for (Map<BlockPos, Integer> distance : maps) {
			int best = Integer.MAX_VALUE;
			for (Direction face : Direction.values()) best = Math.min(best, cost(core, distance, face));
			List<Direction> faces = new ArrayList<>();
			for (Direction face : Direction.values()) {
				if (best != Integer.MAX_VALUE && cost(core, distance, face) <= best + SLACK) faces.add(face);
			}
			// Shortest first: extra() measures against getFirst, and both choosers keep the
			// earlier face on equal scores.
			faces.sort((a, b) -> Integer.compare(cost(core, distance, a), cost(core, distance, b)));
			options.add(faces);
			// Math.max(1, …) keeps a seal with no candidates from zeroing the product; once past the
			// exhaustive limit it stops growing, so it can't overflow.
			if (combinations <= 4096L) combinations *= Math.max(1, faces.size());
		}
		Direction[] chosen = new Direction[n];
		if (n == 0) return chosen;
		// Exhaustive search only while the number of combinations stays small.
		if (combinations <= 4096L) {
			search(core, maps, options, 0, new Direction[n], chosen, new double[]{Double.NEGATIVE_INFINITY});
		} else {
			for (int i = 0; i < n; i++) {
				double best = Double.NEGATIVE_INFINITY;
				for (Direction face : options.get(i)) {
					// Each extra step costs 0.75 and each earlier pulse adds 0 to 2 for
					// separation. A face one step longer still wins if it is perpendicular to a
					// face already taken rather than the same one.
					double score = -0.75 * extra(core, maps.get(i), options.get(i), face);
					for (int j = 0; j < i; j++) score += spread(face, chosen[j]);
					if (score > best) {
						best = score;
						chosen[i] = face;
					}
				}
			}
		}
		return chosen;
	}

	/** Tries every combination of candidate faces and keeps the best-scoring one in {@code chosen}. */
	private static void search (BlockPos core, List<Map<BlockPos, Integer>> maps, List<List<Direction>> options, int i,
			Direction[] current, Direction[] chosen, double[] best) {
		if (i == current.length) {
			double score = 0.0;
			for (int k = 0; k < current.length; k++) {
				if (current[k] == null) continue;
				score -= 0.75 * extra(core, maps.get(k), options.get(k), current[k]);
				for (int j = 0; j < k; j++) {
					if (current[j] != null) score += spread(current[k], current[j]);
				}
			}
			// The small tolerance keeps the first combination found on near ties; candidates are
			// tried shortest first.
			if (score > best[0] + 1e-09) {
				best[0] = score;
				System.arraycopy(current, 0, chosen, 0, current.length);
			}
			return;
		}
		// A pulse with no candidates is left null so scoring skips it and the other pulses are
		// still searched.
		if (options.get(i).isEmpty()) {
			current[i] = null;
			search(core, maps, options, i + 1, current, chosen, best);
			return;
		}
		for (Direction face : options.get(i)) {
			current[i] = face;
			search(core, maps, options, i + 1, current, chosen, best);
		}
	}

	/** Extra steps a face costs past the shortest candidate exit. */
	private static int extra (BlockPos core, Map<BlockPos, Integer> distance, List<Direction> options, Direction face) {
		// 0 for the first candidate, up to SLACK for the others.
		return cost(core, distance, face) - cost(core, distance, options.getFirst());
	}

	/** How well two exit faces are separated: same face 0, perpendicular 1, opposite 2. */
	private static double spread (Direction a, Direction b) {
		// NORTH against SOUTH scores 2, NORTH against UP 1.
		return a == b ? 0.0 : a == b.getOpposite() ? 2.0 : 1.0;
	}

	public static void tick (ClientLevel level) {
		if (ROUTES.isEmpty()) return;
		age++;
		RandomSource random = level.getRandom();
		boolean alive = false;
		for (Route route : ROUTES) {
			// Each route has its own speed, so all pulses arrive within MAX_TICKS of the start.
			double head = age * route.speed();
			if (head > route.length()) {
				// The pulse reached its Seal: a short spark on the tick it arrives, then the route retires.
				if (head - route.speed() <= route.length()) {
					Vec3 end = route.points().getLast();
					for (int i = 0; i < 5; i++) {
						level.addParticle(ParticleTypes.ELECTRIC_SPARK, end.x, end.y, end.z,
								(random.nextDouble() - 0.5) * 0.2,
								random.nextDouble() * 0.15,
								(random.nextDouble() - 0.5) * 0.2);
					}
				}
				continue;
			}
			alive = true;
			Vec3 at = route.point(head);
			// A point a little ahead along the route, where the trail particles head.
			Vec3 next = route.point(head + route.speed() * 3.0);
			for (int i = 0; i < 6; i++) {
				double ox = (random.nextDouble() - 0.5) * BALL;
				double oy = (random.nextDouble() - 0.5) * BALL;
				double oz = (random.nextDouble() - 0.5) * BALL;
				level.addAlwaysVisibleParticle(
						new TrailParticleOption(
								new Vec3(next.x + ox * 0.4, next.y + oy * 0.4, next.z + oz * 0.4),
								COLOR, 3),
						true,
						at.x + ox, at.y + oy, at.z + oz, 0, 0, 0);
			}
			for (int i = 0; i < 3; i++) {
				level.addParticle(i == 0 ? TRAIL_LIGHT : TRAIL,
						at.x + (random.nextDouble() - 0.5) * 0.25,
						at.y + (random.nextDouble() - 0.5) * 0.25,
						at.z + (random.nextDouble() - 0.5) * 0.25,
						0, 0, 0);
			}
		}
		// Once every pulse has arrived, emptying the list makes later ticks return at once.
		if (!alive) ROUTES.clear();
	}

	/**
	 * Breadth-first step counts from the seal through open blocks within a box around seal and core.
	 * Null when the core isn't reached.
	 */
	private static @Nullable Map<BlockPos, Integer> distances (ClientLevel level, BlockPos core, BlockPos seal) {
		int minX = Math.min(core.getX(), seal.getX()) - MARGIN;
		int maxX = Math.max(core.getX(), seal.getX()) + MARGIN;
		int minY = Math.min(core.getY(), seal.getY()) - MARGIN;
		int maxY = Math.max(core.getY(), seal.getY()) + MARGIN;
		int minZ = Math.min(core.getZ(), seal.getZ()) - MARGIN;
		int maxZ = Math.max(core.getZ(), seal.getZ()) + MARGIN;
		Map<BlockPos, Integer> distance = new HashMap<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		// Distances count steps from the seal, so walking downhill from the core leads to the
		// seal.
		distance.put(seal, 0);
		queue.add(seal);
		int limit = Integer.MAX_VALUE;
		while (!queue.isEmpty() && distance.size() < MAX_NODES) {
			BlockPos pos = queue.poll();
			int d = distance.get(pos);
			// Cells up to limit are still expanded, so faces within SLACK of the shortest exit
			// receive distances too.
			if (d > limit) break;
			for (Direction dir : Direction.values()) {
				BlockPos next = pos.relative(dir);
				if (next.getX() < minX || next.getX() > maxX) continue;
				if (next.getY() < minY || next.getY() > maxY) continue;
				if (next.getZ() < minZ || next.getZ() > maxZ) continue;
				// The core is never queued, so no path runs through it.
				if (distance.containsKey(next)) continue;
				// The core is solid, so it is recorded without the open() check.
				if (next.equals(core)) {
					distance.put(next, d + 1);
					// Keep searching a little past the core so the other faces within SLACK get distances too.
					limit = Math.min(limit, d + SLACK + 1);
				} else if (open(level, next)) {
					distance.put(next, d + 1);
					queue.add(next);
				}
			}
		}
		// Null when the box or MAX_NODES stopped the search before it reached the core.
		return distance.containsKey(core) ? distance : null;
	}

	/**
	 * Walks the distance map downhill from the core's {@code exit} face to the seal, keeping only the
	 * corners of the path. Null when there is no exit or the walk gets stuck.
	 */
	private static @Nullable Route route (BlockPos core, BlockPos seal, Map<BlockPos, Integer> distance,
			@Nullable Direction exit) {
		if (exit == null || !distance.containsKey(core.relative(exit))) return null;
		List<BlockPos> corners = new ArrayList<>();
		List<Direction> turns = new ArrayList<>(); // the step taken out of each corner
		corners.add(core);
		turns.add(exit);
		Direction heading = exit;
		BlockPos pos = core.relative(exit);
		while (!pos.equals(seal)) {
			int d = distance.get(pos);
			Direction pick = null;
			// Prefer the direction already travelled, so clear air draws as straight lines.
			if (heading != null && !pos.relative(heading).equals(core)
					&& distance.getOrDefault(pos.relative(heading), Integer.MAX_VALUE) == d - 1) {
				pick = heading;
			} else {
				// Ties go to the first direction in Direction.values() order.
				for (Direction dir : Direction.values()) {
					if (pos.relative(dir).equals(core)) continue;
					if (distance.getOrDefault(pos.relative(dir), Integer.MAX_VALUE) == d - 1) {
						pick = dir;
						break;
					}
				}
			}
			if (pick == null) return null;
			if (pick != heading && heading != null) corners.add(pos);
			if (pick != heading) turns.add(pick);
			heading = pick;
			pos = pos.relative(pick);
		}
		corners.add(seal);
		List<Vec3> points = new ArrayList<>();
		for (BlockPos corner : corners) points.add(Vec3.atCenterOf(corner));
		// Start on the core's exit face and stop at the face the path meets on the seal.
		Direction first = turns.getFirst();
		// 0.55 puts the start just outside the core's face; 0.45 ends the route just inside the
		// seal's face.
		points.set(0, Vec3.atCenterOf(core).add(first.getStepX() * 0.55, first.getStepY() * 0.55,
				first.getStepZ() * 0.55));
		Direction last = heading;
		points.set(points.size() - 1, Vec3.atCenterOf(seal).add(-last.getStepX() * 0.45,
				-last.getStepY() * 0.45, -last.getStepZ() * 0.45));
		double[] at = new double[points.size()];
		for (int i = 1; i < points.size(); i++) at[i] = at[i - 1] + points.get(i - 1).distanceTo(points.get(i));
		double length = at[points.size() - 1];
		// Short routes move at SPEED; long ones speed up. A length of 8 takes 100 ticks at 0.08; a
		// length of 20 runs at 0.125 and takes 160.
		return new Route(points, at, length, Math.max(SPEED, length / MAX_TICKS));
	}

	/** Cells the search may pass through: no collision, or a door, trapdoor, gate or bars; never a Seal. */
	private static boolean open (ClientLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		// Other Seals block the search; the target seal is the search's start and is never tested
		// here.
		if (state.getBlock() instanceof SealBlock) return false;
		return state.getCollisionShape(level, pos).isEmpty()
				|| state.getBlock() instanceof DoorBlock
				|| state.getBlock() instanceof TrapDoorBlock
				|| state.getBlock() instanceof FenceGateBlock
				|| state.getBlock() instanceof IronBarsBlock;
	}
}
