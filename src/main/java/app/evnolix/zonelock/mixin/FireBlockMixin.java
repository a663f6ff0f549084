package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Fire may not burn or spread across a zone border that forbids fluids and fire.
 */
@Mixin(FireBlock.class)
abstract class FireBlockMixin {

	/** Burning a neighbour away, which may leave fire in its place. */
	@WrapOperation(method = "tick", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/level/block/FireBlock;checkBurnOut(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;ILnet/minecraft/util/RandomSource;I)V"))
	private void zonelock$burn(FireBlock self, Level level, BlockPos target, int chance, RandomSource random, int age,
			Operation<Void> original, @Local(argsOnly = true) BlockPos pos) {
		if (!ZoneGuard.crosses(level, pos, target, Rule.FLUIDS_AND_FIRE))
			original.call(self, level, target, chance, random, age);
	}

	/**
	 * Setting fire further away. Changes at the fire's own position never cross, so aging and
	 * burning out go on.
	 */
	@WrapOperation(method = "tick", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/level/ServerLevel;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"))
	private boolean zonelock$spread(ServerLevel level, BlockPos target, BlockState state, int flags,
			Operation<Boolean> original, @Local(argsOnly = true) BlockPos pos) {
		return !ZoneGuard.crosses(level, pos, target, Rule.FLUIDS_AND_FIRE) && original.call(level, target, state, flags);
	}
}
