/*
 * Cancels the respawn lookup at its start when the stored respawn position lies inside any active
 * zone, making the method report that no respawn point exists.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Stops a player from respawning at a spawn point inside any active zone. */
@Mixin(ServerPlayer.class)
abstract class ServerPlayerMixin {

    @Inject(method = "findRespawnAndUseSpawnBlock", at = @At("HEAD"), cancellable = true)
    private static void zonelock$notInLockedZone(ServerLevel level, ServerPlayer.RespawnConfig config,
                                                 boolean useCharge, CallbackInfoReturnable<Optional<?>> cir) {
        // Only the stored block position is tested, against the zones indexed for the level passed
        // in.
        BlockPos pos = config.respawnData().pos();
        for (Zone zone : ZoneManager.get(level).index().at(pos)) {
            // Inactive zones at the position are skipped; one active zone is enough.
            if (zone.active()) {
                // Setting the value at HEAD means none of the original lookup runs, including any
                // use of the spawn block.
                cir.setReturnValue(Optional.empty());
                return;
            }
        }
    }
}
