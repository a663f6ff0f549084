package app.evnolix.zonelock.item;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.WandTarget;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ResonanceWandItem extends Item {

	public ResonanceWandItem(Properties properties) {
		super(properties);
	}

	// =========================================================================
	// Wall targeting
	// =========================================================================

	/**
	 * The wall the client is pointing at, picked from the client's zone cache:
	 * inactive zones, or any zone for a creative player.
	 */
	public static Optional<WandTarget> clientTarget(Player player, double blockDistance) {
		// Uses the same 13-block search radius as the server. The client filter only predicts the
		// outcome: the server instead requires a loaded, editable core.
		return WandTarget.pick(ClientZoneCache.INDEX.near(player.getEyePosition(), 13), player.getEyePosition(),
				player.getViewVector(1), blockDistance, zone -> !zone.active() || player.isCreative());
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		if (player == null)
			return InteractionResult.PASS;
		// The eye-to-click distance bounds the ray, so a wall behind the clicked block is not
		// picked.
		double block = context.getClickLocation().distanceTo(player.getEyePosition());
		return pushWall(context.getLevel(), player, block);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Air push: the block under the crosshair, if any within reach, bounds the ray.
		return pushWall(level, player, blockDistance(player));
	}

	/**
	 * How far the block under the crosshair is, or {@code MAX_VALUE} when no
	 * block is within reach.
	 */
	public static double blockDistance(Player player) {
		// Reach is 12 blocks and fluids are ignored. A miss leaves the ray bounded only by the
		// zone search.
		HitResult hit = player.pick(WandTarget.REACH, 1.0F, false);
		return hit.getType() == HitResult.Type.BLOCK
				? hit.getLocation().distanceTo(player.getEyePosition())
				: Double.MAX_VALUE;
	}

	// =========================================================================
	// Server: resize the wall the player aimed at
	// =========================================================================

	/**
	 * Resizes the wall of the zone the player aims at, by the step the target
	 * derives from the eye position and Shift.
	 */
	private static InteractionResult pushWall(Level level, Player player, double blockDistance) {
		// The client never resizes anything. It reports SUCCESS only when its cache finds a
		// target, and the real push happens on the server.
		if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer))
			return clientTarget(player, blockDistance).isPresent()
					? InteractionResult.SUCCESS
					: InteractionResult.PASS;

		Vec3 eye = player.getEyePosition();
		// Candidates are zones within 13 blocks whose core is loaded and editable
		// by the player.
		var near = ZoneManager.get(serverLevel).index().near(eye, 13);
		Optional<WandTarget> target = WandTarget.pick(near, eye, player.getViewVector(1), blockDistance, zone -> {
			// Checked before getBlockEntity, so only loaded anchors are asked for their block
			// entity.
			if (!serverLevel.isLoaded(zone.anchor()))
				return false;
			if (!(serverLevel.getBlockEntity(zone.anchor()) instanceof CoreBlockEntity candidate)
					|| !candidate.canEdit(player))
				return false;
			return true;
		});
		if (target.isEmpty())
			return InteractionResult.PASS;

		// The cast holds because the pick predicate accepted only anchors holding a
		// CoreBlockEntity the player can edit.
		CoreBlockEntity core = (CoreBlockEntity) serverLevel.getBlockEntity(target.get().zone().anchor());
		int step = target.get().planeStep(eye, player.isShiftKeyDown());
		CoreBlockEntity.Push result = core.push(target.get().face(), step);
		// Sign of the move along the face's axis. For example, a step of 2 on a face with a
		// negative axis direction gives -2. The sign picks the sound pitch and whether LIMIT
		// reports the size cap.
		int outward = step * target.get().face().getAxisDirection().getStep();
		switch (result) {
			case MOVED -> serverLevel.playSound(null, player.blockPosition(), ModSounds.WAND_TUNE.get(),
					SoundSource.PLAYERS, 0.6F, outward > 0 ? 1.35F : 0.85F);
			case LIMIT -> {
				serverLevel.playSound(null, player.blockPosition(), ModSounds.CORE_DENY.get(), SoundSource.PLAYERS,
						0.5F, 1.2F);
				// Hitting the limit while shrinking only plays the deny sound, with no message.
				if (outward > 0)
					serverPlayer.sendOverlayMessage(
							Component.translatable("message.zonelock.too_big", core.maxExtent()));
			}
			case BLOCKED -> {
				serverLevel.playSound(null, player.blockPosition(), ModSounds.CORE_DENY.get(), SoundSource.PLAYERS,
						0.5F, 1.2F);
				serverPlayer.sendOverlayMessage(
						Component.translatable("message.zonelock.zone_in_the_way"));
			}
			// Any other result is silent but still counts as a handled use.
			default -> {}
		}
		// Returned even for LIMIT and BLOCKED, so a denied push still consumes the use.
		return InteractionResult.SUCCESS_SERVER;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
			Consumer<Component> builder, TooltipFlag flag) {
		// Reads tooltip keys help.1 through help.3. Adding a line needs both a key and a higher
		// bound.
		for (int i = 1; i <= 3; i++)
			builder.accept(
					Component.translatable("tooltip.zonelock.wand.help." + i).withStyle(ChatFormatting.GRAY));
	}
}
