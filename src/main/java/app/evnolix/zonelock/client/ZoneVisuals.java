package app.evnolix.zonelock.client;

import app.evnolix.zonelock.client.render.BlockRipples;
import app.evnolix.zonelock.client.render.ZoneForcefield;
import app.evnolix.zonelock.item.ResonanceWandItem;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.WandTarget;
import app.evnolix.zonelock.zone.Zone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.TutorialToast;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public final class ZoneVisuals {
	/** Radius around the eye within which zones draw while the wand is held. */
	private static final double REVEAL_RANGE = 96.0;

	/** Radius within which nearby walls flare around the player. */
	private static final double NEAR_RADIUS = 6.0;

	/** wandLevel is a smoothstep over this many ticks, rising on hold. */
	private static final float WAND_FADE = 8.0f;

	private static @Nullable TutorialToast wandToast;

	/** The field's wand blend, eased each tick and blended per frame. */
	private static float wandPrev;
	private static float wandNow;

	private ZoneVisuals() {
	}

	// Shows a ripple, a sound and chips where a protected block or decoration was hit.
	public static void barrierHit(BlockPos pos, Rule rule) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null) {
			return;
		}
		boolean rippled;
		Entity deco = rule == Rule.DECORATIONS ? decoration(mc, pos) : null;
		if (deco != null) {
			Vec3 hit = mc.hitResult instanceof EntityHitResult hr && hr.getEntity() == deco
					? hr.getLocation() : deco.getBoundingBox().getCenter();
			rippled = BlockRipples.startOnBox(pos, deco.getBoundingBox(), hit, mc.level.getGameTime());
		} else {
			// If pos lies in front of the face being looked at, ripple on the looked-at block
			if (mc.hitResult instanceof BlockHitResult hr
					&& hr.getType() == HitResult.Type.BLOCK
					&& !hr.getBlockPos().equals(pos)
					&& hr.getBlockPos().relative(hr.getDirection()).equals(pos)) {
				// The replaced pos is also where the sound's chips spawn below.
				pos = hr.getBlockPos();
			}
			BlockState state = mc.level.getBlockState(pos);
			VoxelShape shape = BlockRipples.surface(state, mc.level, pos);
			rippled = BlockRipples.start(mc.level, pos, hitPoint(mc, pos, shape), mc.level.getGameTime());
		}
		// No sound or chips when no ripple was started.
		if (!rippled) {
			return;
		}
		mc.getSoundManager().play(SimpleSoundInstance.forUI(ModSounds.BARRIER.get(),
				0.9f + mc.level.getRandom().nextFloat() * 0.25f, 0.6f));
		chips(mc.level, pos);
	}

	public static void pingSeals(BlockPos core, List<BlockPos> seals) {
		ClientLevel level = Minecraft.getInstance().level;
		if (level != null) {
			EnergyPulses.start(level, core, seals);
		}
	}

	// The targeted entity at pos, else the closest hanging entity or armor stand there.
	private static @Nullable Entity decoration(Minecraft mc, BlockPos pos) {
		// A targeted entity at pos wins even if it is not a hanging entity or armor stand.
		if (mc.hitResult instanceof EntityHitResult hr && hr.getEntity().blockPosition().equals(pos)) {
			return hr.getEntity();
		}
		Entity best = null;
		// The box is inflated so entities poking out of the cell are found; the filter still
		// requires their block position to be pos.
		for (Entity entity : mc.level.getEntities((Entity) null, new AABB(pos).inflate(0.5),
				e -> e.blockPosition().equals(pos)
						&& (e instanceof HangingEntity || e instanceof ArmorStand))) {
			// On equal distances, the first entity found is kept.
			if (best == null || entity.distanceToSqr(mc.player) < best.distanceToSqr(mc.player)) {
				best = entity;
			}
		}
		return best;
	}

	private static void chips(ClientLevel level, BlockPos pos) {
		RandomSource rng = level.getRandom();
		BlockParticleOption shard = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.AMETHYST_BLOCK.defaultBlockState());
		for (int i = 0; i < 8; i++) {
			level.addParticle(shard,
					pos.getX() + rng.nextDouble(), pos.getY() + rng.nextDouble(), pos.getZ() + rng.nextDouble(),
					0.0, 0.0, 0.0);
		}
	}

	public static void tick() {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		ClientLevel level = mc.level;
		if (player == null || level == null) {
			// With no world or player, the walls are cleared, the toast is hidden and the blend is
			// reset, so the next world starts fully faded out.
			ZoneForcefield.setPatches(List.of());
			wandToast(mc, false);
			wandNow = 0.0f;
			wandPrev = 0.0f;
			return;
		}

		Vec3 eye = player.getEyePosition();
		List<ZoneForcefield.Patch> patches = new ArrayList<>();

		// Holding the wand in either hand reveals every zone in range.
		boolean reveal = holding(player, ModItems.WAND.get());

		// The wand field fades over WAND_FADE ticks in either direction, so
		// walls dissolve instead of popping off. wandLevel interpolates this
		// per frame.
		wandPrev = wandNow;
		// Each tick moves the blend by 1/WAND_FADE, here 0.125, so a full fade in or out takes 8
		// ticks and stays clamped to 0..1.
		wandNow = reveal
				? Math.min(1.0f, wandNow + 1.0f / WAND_FADE)
				: Math.max(0.0f, wandNow - 1.0f / WAND_FADE);
		// Patches keep being built while either blend value is above zero, so the last
		// interpolated frame fading from wandPrev to 0 still has walls to draw.
		if (reveal || wandNow > 0.0f || wandPrev > 0.0f) {
			// The aimed face is only looked up while the wand is held, so no face is highlighted
			// during a fade-out.
			WandTarget aim = reveal
					? ResonanceWandItem.clientTarget(player, ResonanceWandItem.blockDistance(player)).orElse(null)
					: null;
			for (Zone zone : ClientZoneCache.INDEX.near(eye, REVEAL_RANGE)) {
				patches.add(ZoneForcefield.Patch.whole(zone.box(), eye, zone.active(),
						aim != null && aim.zone().id().equals(zone.id()) ? aim.face() : null));
			}
		}

		// Without the wand, active zones close by flare their walls if enabled;
		// the search reaches as far as the glow does, a little past NEAR_RADIUS.
		if (!reveal && ZoneLockConfig.nearbyWalls) {
			for (Zone zone : ClientZoneCache.INDEX.near(eye, NEAR_RADIUS * ZoneForcefield.NEAR_REACH)) {
				if (zone.active()) {
					patches.add(ZoneForcefield.Patch.near(zone.box(), eye, 1.0f, (float) NEAR_RADIUS));
				}
			}
		}
		ZoneForcefield.setPatches(patches);

		wandToast(mc, reveal);

		EnergyPulses.tick(level);
	}

	// Shows the wand tutorial toast while holding it and hides it once released.
	private static void wandToast(Minecraft mc, boolean holding) {
		// A null toast means none is shown, so holding the wand adds the toast only once.
		if (holding && wandToast == null) {
			wandToast = new TutorialToast(mc.font, TutorialToast.Icons.RIGHT_CLICK,
					Component.translatable("tutorial.zonelock.wand.title"),
					Component.translatable("tutorial.zonelock.wand.description"), false);
			mc.gui.toastManager().addToast(wandToast);
		} else if (!holding && wandToast != null) {
			wandToast.hide();
			wandToast = null;
		}
	}

	/** Wand blend this frame, smoothstep-eased and frame-interpolated. */
	public static float wandLevel(float partialTick) {
		float t = wandPrev + (wandNow - wandPrev) * partialTick;
		// Smoothstep eases both ends of the fade: t = 0.25 gives 0.15625, and t = 0.5 gives 0.5.
		return t * t * (3.0f - 2.0f * t);
	}

	// The crosshair hit on pos, else a ray from the eye toward its center,
	// else the center itself.
	private static Vec3 hitPoint(Minecraft mc, BlockPos pos, VoxelShape shape) {
		if (mc.hitResult instanceof BlockHitResult hr
				&& hr.getType() == HitResult.Type.BLOCK
				&& hr.getBlockPos().equals(pos)) {
			return hr.getLocation();
		}
		Vec3 eye = mc.player.getEyePosition();
		Vec3 to = Vec3.atCenterOf(pos).subtract(eye).normalize().scale(8.0);
		// An empty shape falls back to a full block so the 8-block ray can still hit something.
		BlockHitResult hit = (shape.isEmpty() ? Shapes.block() : shape).clip(eye, eye.add(to), pos);
		return hit != null ? hit.getLocation() : Vec3.atCenterOf(pos);
	}

	private static boolean holding(LocalPlayer player, Item item) {
		return player.getMainHandItem().is(item) || player.getOffhandItem().is(item);
	}
}
