/*
 * Runs at the head of hurtServer for block-attached decorations, item frames and armor stands, and
 * returns false, so no damage is applied, when the entity's block position is under a zone rule
 * forbidding decorations. Damage tagged as bypassing invulnerability, and attackers that bypass
 * zones, skip the check.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.BlockAttachedEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hanging decorations, item frames and armor stands cannot be hurt where the
 * zone forbids touching decorations, unless the attacker bypasses zones.
 */
@Mixin({BlockAttachedEntity.class, ItemFrame.class, ArmorStand.class})
abstract class DecorationMixin {

	@Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
	private void zonelock$protect(ServerLevel level, DamageSource source, float damage,
			CallbackInfoReturnable<Boolean> cir) {
		// Damage that bypasses invulnerability always goes through.
		if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY))
			return;
		Entity self = (Entity) (Object) this;
		// getEntity gives the entity credited with the damage, such as an arrow's shooter, and may
		// be null; that value goes to bypass unchanged.
		Entity attacker = source.getEntity();
		if (ZoneGuard.bypass(attacker))
			return;
		if (ZoneGuard.forbids(level, self.blockPosition(), Rule.DECORATIONS)) {
			if (attacker instanceof Player user)
				ZoneGuard.feedback(user, self.blockPosition(), Rule.DECORATIONS);
			// Returning before vanilla's damage handling leaves the entity untouched.
			cir.setReturnValue(false);
		}
	}
}
