package app.evnolix.zonelock.zone;

import app.evnolix.zonelock.network.BarrierHitPayload;
import app.evnolix.zonelock.platform.Services;
import app.evnolix.zonelock.registry.ModTags;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * One place for the question "does a zone deny this rule, for this actor, here".
 */
public final class ZoneGuard {
	private ZoneGuard() {
	}

	/** The zone index for this level: the server manager's, the client cache, or an empty one. */
	public static ZoneIndex index(Level level) {
		// A level that is neither server nor client gets the shared empty index, so nothing is
		// forbidden there.
		return level instanceof ServerLevel serverLevel ? ZoneManager.get(serverLevel).index()
				: level.isClientSide() ? ClientZoneCache.INDEX : EMPTY;
	}

	private static final ZoneIndex EMPTY = new ZoneIndex();

	/** Creative and spectator players are outside every rule. */
	public static boolean bypass(@Nullable Entity entity) {
		return entity instanceof Player player && (player.isCreative() || player.isSpectator());
	}

	/** True when {@code rule} is forbidden at {@code pos}. Callers must check bypass() first, or use denies(). */
	public static boolean forbids(Level level, BlockPos pos, Rule rule) {
		ZoneIndex index = index(level);
		// The empty check skips the lookup when no zones exist.
		return !index.isEmpty() && index.forbids(pos, rule);
	}

	public static Optional<Zone> forbidding(Level level, BlockPos pos, Rule rule) {
		ZoneIndex index = index(level);
		return index.isEmpty() ? Optional.empty() : index.forbidding(pos, rule);
	}

	/**
	 * True when {@code a} and {@code b} do not lie in the same zone forbidding the rule.
	 */
	public static boolean crosses(Level level, BlockPos a, BlockPos b, Rule rule) {
		// Two positions outside every forbidding zone do not cross. One inside and one outside do
		// cross, and so do two positions in different zones.
		ZoneIndex index = index(level);
		if (index.isEmpty()) {
			return false;
		}
		Optional<UUID> fromZone = index.forbidding(a, rule).map(Zone::id);
		Optional<UUID> toZone = index.forbidding(b, rule).map(Zone::id);
		return !fromZone.equals(toZone);
	}

	/** The guard itself: bypass check, then rule check. Denied players get feedback. */
	public static boolean denies(@Nullable Entity actor, Level level, BlockPos pos, Rule rule) {
		// Bypass is checked first, so creative and spectator players never get feedback.
		if (bypass(actor)) {
			return false;
		}
		Optional<Zone> zone = forbidding(level, pos, rule);
		if (zone.isEmpty()) {
			return false;
		}
		// A null or non-player actor is denied without feedback.
		if (actor instanceof Player player) {
			feedback(player, pos, rule);
		}
		return true;
	}

	/** Player block break. Blocks tagged {@link ModTags#BREAKABLE_IN_ZONES} stay breakable. */
	public static boolean deniesBreak(Player player, Level level, BlockPos pos) {
		if (bypass(player) || !forbids(level, pos, Rule.BREAK)) {
			return false;
		}
		// The exemption is checked on the block currently at the position.
		BlockState state = level.getBlockState(pos);
		if (state.is(ModTags.BREAKABLE_IN_ZONES)) {
			return false;
		}
		feedback(player, pos, Rule.BREAK);
		return true;
	}

	/** Block placing; player may be null, and only a player gets feedback. */
	public static boolean deniesPlace(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockState placed) {
		if (bypass(player) || !forbids(level, pos, Rule.PLACE)) {
			return false;
		}
		// A null placed state is never exempt.
		if (placed != null && placed.is(ModTags.PLACEABLE_IN_ZONES)) {
			return false;
		}
		if (player != null) {
			feedback(player, pos, Rule.PLACE);
		}
		return true;
	}

	public static void feedback(Player player, BlockPos pos, Rule rule) {
		// A player that is neither a ServerPlayer nor in a client-side level gets no feedback.
		if (player instanceof ServerPlayer serverPlayer) {
			// The rule travels as its ordinal, so the Rule enum order is part of the payload.
			// immutable() keeps the position fixed even if the caller reuses a mutable one.
			Services.NETWORK.sendToPlayer(serverPlayer, new BarrierHitPayload(pos.immutable(), rule.ordinal()));
		} else if (player.level().isClientSide()) {
			ClientFeedback.HANDLER.accept(pos.immutable(), rule);
		}
	}

	/** Client-side sink for barrier feedback. */
	public static final class ClientFeedback {
		/** Called with the blocked position and the rule. */
		public static BiConsumer<BlockPos, Rule> HANDLER = (p, r) -> {
		};

		private ClientFeedback() {
		}
	}

	/**
	 * Entity currently ticking on this thread.
	 */
	public static final ThreadLocal<Entity> TICKING = new ThreadLocal<>();
}
