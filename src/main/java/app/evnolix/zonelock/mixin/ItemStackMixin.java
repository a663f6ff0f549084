package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.item.ResonanceWandItem;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates {@code ItemStack#useOn}: block items are checked as a placement at
 * the spot they would fill; other items need the block-tools rule on the
 * clicked block and the place rule on the block beside it.
 */
@Mixin(ItemStack.class)
abstract class ItemStackMixin {

	@Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
	private void zonelock$useOn(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
		Player player = context.getPlayer();
		Level level = context.getLevel();
		Item item = ((ItemStack) (Object) this).getItem();
		// Returning here lets the wand's own useOn apply its checks instead.
		if (item instanceof ResonanceWandItem)
			return; // the wand checks its own permissions
		BlockPos clicked = context.getClickedPos();
		BlockPos beside = clicked.relative(context.getClickedFace());
		boolean denied;
		// A replaceable clicked block, such as grass, is filled in place. Otherwise the block goes
		// beside it, and that is the position checked.
		if (item instanceof BlockItem blockItem)
			denied = ZoneGuard.deniesPlace(player, level,
					level.getBlockState(clicked).canBeReplaced() ? clicked : beside,
					blockItem.getBlock().defaultBlockState());
		else
			denied = ZoneGuard.denies(player, level, clicked, Rule.BLOCK_TOOLS)
					|| ZoneGuard.denies(player, level, beside, Rule.PLACE);
		if (denied) {
			cir.setReturnValue(InteractionResult.FAIL);
			// Resync the client's inventory after the cancelled use.
			if (player instanceof ServerPlayer serverPlayer)
				serverPlayer.containerMenu.sendAllDataToRemote();
		}
	}
}
