/*
 * Checks a riptide trident at both points where riptide acts: use, which starts charging, and
 * release, which launches the player. Both rely on one check that ignores bypassing players and
 * stacks without spin-attack strength, then tests three heights around the player for a zone that
 * forbids flight.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Blocks charging and launching a riptide trident near zones that forbid flight. */
@Mixin(TridentItem.class)
abstract class TridentItemMixin {

    /** Riptide charging. */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void zonelock$noRiptideCharge(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Returning FAIL before the original body means the item never starts being used, so
        // charging does not begin.
        if (riptideBlocked(player.getItemInHand(hand), player)) {
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }

    /** Riptide launch on release. */
    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void zonelock$noRiptideLaunch(ItemStack stack, Level level, LivingEntity entity, int remainingTime, CallbackInfoReturnable<Boolean> cir) {
        // Only players are checked; returning false ends the release before the launch code runs.
        if (entity instanceof Player player && riptideBlocked(stack, player)) cir.setReturnValue(false);
    }

    private static boolean riptideBlocked(ItemStack stack, Player player) {
        // A spin strength of zero or less means the stack gives this player no riptide, so nothing
        // is blocked.
        if (ZoneGuard.bypass(player) || EnchantmentHelper.getTridentSpinAttackStrength(stack, player) <= 0.0F) return false;
        // sample two blocks below, at, and two blocks above the player's position.
        for (int dy = -2; dy <= 2; dy += 2) {
            // With dy taking the values -2, 0 and 2, a player at y 64 is tested at y 62, 64 and
            // 66, and a forbidding zone at any of them blocks the trident.
            if (ZoneGuard.forbids(player.level(), player.blockPosition().above(dy), Rule.FLIGHT)) return true;
        }
        return false;
    }
}
