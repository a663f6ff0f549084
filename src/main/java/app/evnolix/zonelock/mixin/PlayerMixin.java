/*
 * Adds zone checks to two Player queries, each only able to make the answer stricter.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Player-side denies: block actions restricted where breaking is denied, and
 * gliding disabled where the zone forbids flight.
 */
@Mixin(Player.class)
abstract class PlayerMixin {

	@ModifyReturnValue(method = "blockActionRestricted", at = @At("RETURN"))
	private boolean zonelock$protectBlocks(boolean restricted, Level level, BlockPos pos, GameType gameType) {
		// A vanilla restriction is always kept; deniesBreak can only add one.
		return restricted || ZoneGuard.deniesBreak((Player) (Object) this, level, pos);
	}

	@ModifyReturnValue(method = "canGlide", at = @At("RETURN"))
	private boolean zonelock$noGliding(boolean canGlide) {
		Player self = (Player) (Object) this;
		// Gliding needs vanilla's permission and then either a zone bypass or no flight ban at the
		// player's current block position.
		return canGlide && (ZoneGuard.bypass(self)
				|| !ZoneGuard.forbids(self.level(), self.blockPosition(), Rule.FLIGHT));
	}
}
