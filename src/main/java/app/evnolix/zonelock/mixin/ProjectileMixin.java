/*
 * Tightens Projectile#mayInteract so a projectile that vanilla lets affect a block is stopped
 * where breaking is forbidden.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Projectiles may not interact with blocks where breaking is forbidden,
 * unless their owner bypasses zones.
 */
@Mixin(Projectile.class)
abstract class ProjectileMixin {

	@ModifyReturnValue(method = "mayInteract", at = @At("RETURN"))
	private boolean zonelock$protected(boolean may, ServerLevel level, BlockPos pos) {
		// The owner, not the projectile, is checked for bypass; getOwner() may be null and goes to
		// bypass as is.
		return may && (ZoneGuard.bypass(((Projectile) (Object) this).getOwner())
				|| !ZoneGuard.forbids(level, pos, Rule.BREAK));
	}
}
