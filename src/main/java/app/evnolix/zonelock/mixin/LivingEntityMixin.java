package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * A random teleport may not land a player inside a zone that forbids
 * teleporting; the denied spot is simply rejected as a candidate.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityMixin {

	@ModifyReturnValue(method = "canRandomlyTeleportTo", at = @At("RETURN"))
	private boolean zonelock$noRandomTeleportIn(boolean can, double x, double y, double z) {
		LivingEntity self = (LivingEntity) (Object) this;
		// Refusals, non-players, the client side and bypassing players keep vanilla's answer
		// unchanged.
		if (!can || !(self instanceof Player) || self.level().isClientSide() || ZoneGuard.bypass(self))
			return can;
		// containing floors each coordinate, so an x of -0.5 is checked at block -1.
		return !ZoneGuard.forbids(self.level(), BlockPos.containing(x, y, z), Rule.TELEPORT);
	}
}
