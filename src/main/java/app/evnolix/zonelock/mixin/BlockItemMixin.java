/*
 * Runs at the head of BlockItem#place and makes it return FAIL, skipping vanilla placement, when
 * the zone guard denies this placement.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gates block placement from items at {@code BlockItem#place}. */
@Mixin(BlockItem.class)
abstract class BlockItemMixin {

	@Inject(method = "place", at = @At("HEAD"), cancellable = true)
	private void zonelock$place(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
		BlockItem self = (BlockItem) (Object) this;
		// The guard sees the block's default state, not the state placement would produce;
		// context.getPlayer() may be null and is passed on as is.
		if (ZoneGuard.deniesPlace(context.getPlayer(), context.getLevel(), context.getClickedPos(),
				self.getBlock().defaultBlockState()))
			cir.setReturnValue(InteractionResult.FAIL);
	}
}
