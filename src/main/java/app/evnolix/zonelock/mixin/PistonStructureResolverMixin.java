package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Pistons may not move blocks across a zone border that forbids pistons.
 */
@Mixin(PistonStructureResolver.class)
abstract class PistonStructureResolverMixin {

	@Shadow
	@Final
	private Level level;

	@Shadow
	@Final
	private Direction pushDirection;

	/**
	 * This can only narrow vanilla's answer. A pushed block is checked from where it is to where
	 * it goes; a destroyed block from where the block that pushes into it comes from.
	 */
	@ModifyReturnValue(method = "resolve", at = @At("RETURN"))
	private boolean zonelock$border(boolean canMove) {
		if (!canMove) return false;
		PistonStructureResolver self = (PistonStructureResolver) (Object) this;
		for (BlockPos pos : self.getToPush()) {
			if (ZoneGuard.crosses(this.level, pos, pos.relative(this.pushDirection), Rule.PISTONS)) return false;
		}
		for (BlockPos pos : self.getToDestroy()) {
			if (ZoneGuard.crosses(this.level, pos.relative(this.pushDirection.getOpposite()), pos, Rule.PISTONS)) return false;
		}
		return true;
	}
}
