/*
 * Wraps each non-passenger entity tick so that ZoneGuard.TICKING names the entity being ticked
 * while its tick runs.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

/** Records which entity's tick is running in {@link ZoneGuard#TICKING}. */
@Mixin(ServerLevel.class)
abstract class ServerLevelMixin {

    @WrapMethod(method = "tickNonPassenger")
    private void zonelock$trackTickingEntity(Entity entity, Operation<Void> original) {
        // The earlier value is restored in finally rather than cleared, so an exception in the
        // tick still resets the slot and any enclosing value is kept.
        Entity previous = ZoneGuard.TICKING.get();
        ZoneGuard.TICKING.set(entity);
        try {
            original.call(entity);
        } finally {
            ZoneGuard.TICKING.set(previous);
        }
    }
}
