/*
 * Cancels FarmlandBlock#turnToBaseBlock, which turns farmland back into its base block, when an
 * entity causes it inside a zone that forbids the chosen rule.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Trampling farmland is denied where breaking (for players) or mob griefing
 * (for other entities) is forbidden.
 */
@Mixin(FarmlandBlock.class)
abstract class FarmlandBlockMixin {

	@Inject(method = "turnToBaseBlock", at = @At("HEAD"), cancellable = true)
	private static void zonelock$noTrample(@Nullable Entity source, BlockState state, Level level, BlockPos pos,
			CallbackInfo ci) {
		// A null source is never blocked; a player is tested against BREAK and every other entity
		// against MOB_GRIEFING, and any source that bypasses zones goes through.
		if (source != null && !ZoneGuard.bypass(source)
				&& ZoneGuard.forbids(level, pos, source instanceof Player ? Rule.BREAK : Rule.MOB_GRIEFING))
			ci.cancel();
	}
}
