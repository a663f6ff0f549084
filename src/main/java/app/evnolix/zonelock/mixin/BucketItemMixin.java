/*
 * Wraps the mayInteract call inside BucketItem#use so that a zone place denial looks to vanilla
 * like a refused interaction, and the bucket does nothing.
 */
package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Bucket placement is a place-action outside {@code useOn}/{@code place}. */
@Mixin(BucketItem.class)
abstract class BucketItemMixin {

	/**
	 * The captured direction is the hit face, so pos.relative(direction) is the neighbouring block
	 * on that side.
	 */
	@WrapOperation(method = "use", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/level/Level;mayInteract(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/BlockPos;)Z"))
	private boolean zonelock$bucket(Level level, Entity entity, BlockPos pos, Operation<Boolean> original,
			@Local Direction direction) {
		// Both the clicked block and the one beside it must allow placing.
		if (ZoneGuard.denies(entity, level, pos, Rule.PLACE)
				|| ZoneGuard.denies(entity, level, pos.relative(direction), Rule.PLACE))
			return false;
		// Vanilla's own check still decides once the zone checks pass, so zone rules can only
		// narrow what vanilla allows, never widen it.
		return original.call(level, entity, pos);
	}
}
