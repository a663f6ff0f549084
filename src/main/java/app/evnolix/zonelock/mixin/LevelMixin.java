package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Non-player entities may not set or destroy blocks inside a zone that
 * forbids mob griefing.
 *
 * <p>A falling block is only stopped when it crossed into the zone from its
 * start position. Changes that keep the same block, and TNT turning to air,
 * are let through.</p>
 */
@Mixin(Level.class)
abstract class LevelMixin {

	@Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
			at = @At("HEAD"), cancellable = true)
	private void zonelock$mobSetBlock(BlockPos pos, BlockState state, int flags, int maxUpdates,
			CallbackInfoReturnable<Boolean> cir) {
		// TICKING is the entity currently being ticked. With no entity, or a player, nothing is
		// blocked here.
		Entity actor = ZoneGuard.TICKING.get();
		if (actor == null || actor instanceof Player)
			return;
		Level self = (Level) (Object) this;
		// Client-side changes and positions without the rule return before any block state is
		// read.
		if (self.isClientSide() || !ZoneGuard.forbids(self, pos, Rule.MOB_GRIEFING))
			return;
		// A falling block is stopped only when crosses reports that its start position and landing
		// spot differ under the rule.
		if (actor instanceof FallingBlockEntity falling) {
			// A falling block that started on the same side of the border may land.
			if (!ZoneGuard.crosses(self, falling.getStartPos(), pos, Rule.MOB_GRIEFING))
				return;
		}
		BlockState old = self.getBlockState(pos);
		// A change that keeps the same block, such as a state update, is allowed.
		if (old.getBlock() == state.getBlock())
			return; // same block, only its state changes
		if (old.getBlock() instanceof TntBlock && state.isAir())
			return; // TNT being removed as it is primed
		// false tells the caller that no block was set.
		cir.setReturnValue(false);
	}

	@Inject(method = "destroyBlock(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;I)Z",
			at = @At("HEAD"), cancellable = true)
	private void zonelock$mobDestroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft,
			CallbackInfoReturnable<Boolean> cir) {
		// An explicit breaker takes priority over the ticking entity. Player breakers are left to
		// the other player checks.
		Entity actor = breaker != null ? breaker : ZoneGuard.TICKING.get();
		if (actor == null || actor instanceof Player)
			return;
		Level self = (Level) (Object) this;
		if (!self.isClientSide() && ZoneGuard.forbids(self, pos, Rule.MOB_GRIEFING))
			cir.setReturnValue(false);
	}
}
