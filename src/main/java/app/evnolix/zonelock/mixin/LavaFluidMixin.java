package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.LavaFluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lava may not set fire across a zone border that forbids fluids and fire.
 */
@Mixin(LavaFluid.class)
abstract class LavaFluidMixin {

	/** The fire lava sets on a random tick, checked from the lava to the spot it would light. */
	@WrapOperation(method = "randomTick", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/level/ServerLevel;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
	private boolean zonelock$ignite(ServerLevel level, BlockPos target, BlockState fire, Operation<Boolean> original,
			@Local(argsOnly = true) BlockPos pos) {
		return !ZoneGuard.crosses(level, pos, target, Rule.FLUIDS_AND_FIRE) && original.call(level, target, fire);
	}
}
