/*
 * Narrows the egg-trampling check so that an egg in a zone forbidding breaking survives unless the
 * trampling entity bypasses zone rules.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.TurtleEggBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Blocks entities trampling turtle eggs in zones that forbid breaking. */
@Mixin(TurtleEggBlock.class)
abstract class TurtleEggBlockMixin {

    @ModifyReturnValue(method = "canDestroyEgg", at = @At("RETURN"))
    private boolean zonelock$protected(boolean can, ServerLevel level, BlockPos pos, Entity entity) {
        // Can only turn true into false, so vanilla refusals stand, and ZoneGuard is consulted
        // only when vanilla would allow trampling.
        return can && (ZoneGuard.bypass(entity) || !ZoneGuard.forbids(level, pos, Rule.BREAK));
    }
}
