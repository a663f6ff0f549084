/*
 * Intercepts a thrown ender pearl's hit before its normal handling. When a player-owned pearl
 * would land where teleporting is forbidden, the player gets feedback and a refunded pearl, and
 * the pearl is discarded without its hit taking effect.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Handles a thrown ender pearl landing inside an active zone. */
@Mixin(ThrownEnderpearl.class)
abstract class ThrownEnderpearlMixin extends ThrowableItemProjectile {

    /**
     * Present only so the mixin can extend ThrowableItemProjectile and call its methods; a mixin
     * class is never instantiated itself.
     */
    private ThrownEnderpearlMixin(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void zonelock$noPearlIn(HitResult hit, CallbackInfo ci) {
        // Client-side pearls and pearls already removed are left to the original handling.
        if (!(this.level() instanceof ServerLevel level) || this.isRemoved()) return;
        if (!(this.getOwner() instanceof ServerPlayer player)) return;
        if (ZoneGuard.bypass(player)) return;

        // The destination comes from oldPosition, the pearl's position at the start of this tick,
        // not from the hit result.
        BlockPos destination = BlockPos.containing(this.oldPosition());
        if (!ZoneGuard.forbids(level, destination, Rule.TELEPORT)) return;

        ZoneGuard.feedback(player, destination, Rule.TELEPORT);
        // The refund is a new single pearl, not the thrown stack; players with instabuild get
        // nothing back.
        ItemStack refund = new ItemStack(Items.ENDER_PEARL);
        if (!player.getAbilities().instabuild) {
            player.getInventory().placeItemBackInInventory(refund, Prediction.SERVER_ONLY);
        }
        this.discard();
        // Cancelling skips the original onHit, so the teleport never happens.
        ci.cancel();
    }
}
