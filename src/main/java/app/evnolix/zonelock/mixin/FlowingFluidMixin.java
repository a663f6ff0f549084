/*
 * Narrows FlowingFluid#canMaybePassThrough after vanilla computes it: a spread vanilla refuses
 * stays refused, and an allowed one is refused when ZoneGuard.crosses reports the step from source
 * to test position crossing a FLUIDS_AND_FIRE border.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Fluids may not flow across a zone border that forbids fluids and fire.
 * Checked on the server only.
 */
@Mixin(FlowingFluid.class)
abstract class FlowingFluidMixin {

	@ModifyReturnValue(method = "canMaybePassThrough", at = @At("RETURN"))
	private boolean zonelock$border(boolean canPass, BlockGetter level, BlockPos sourcePos, BlockState sourceState,
			Direction direction, BlockPos testPos, BlockState testState, FluidState testFluidState) {
		// A BlockGetter that is not a Level, or a client-side level, keeps vanilla's answer, so
		// zone data is only consulted on a server level.
		return canPass && (!(level instanceof Level world)
				|| world.isClientSide() || !ZoneGuard.crosses(world, sourcePos, testPos, Rule.FLUIDS_AND_FIRE));
	}
}
