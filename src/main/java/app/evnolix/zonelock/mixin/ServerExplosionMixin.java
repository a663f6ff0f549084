package app.evnolix.zonelock.mixin;

import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/** Removes blocks in zones that forbid explosions from an explosion's affected positions. */
@Mixin(ServerExplosion.class)
abstract class ServerExplosionMixin {

    /** The set being filled by the explode call currently on this thread's stack, or null outside of one. */
    @Unique
    private static final ThreadLocal<Set<BlockPos>> zonelock$spared = new ThreadLocal<>();

    @Shadow
    @Final
    private ServerLevel level;

    /**
     * Removes positions in zones that forbid explosions from the list in place. In this
     * explosion's spared set, it records them so blast-exposure rays can pass through them.
     */
    @ModifyReturnValue(method = "calculateExplodedPositions", at = @At("RETURN"))
    private List<BlockPos> zonelock$filter(List<BlockPos> positions) {
        // A level with no zones cannot forbid anything, so the list is returned without checking
        // each position.
        if (ZoneGuard.index(this.level).isEmpty()) return positions;
        Set<BlockPos> spared = zonelock$spared.get();
        positions.removeIf(pos -> {
            if (!ZoneGuard.forbids(this.level, pos, Rule.EXPLOSIONS)) return false;
            // The set is null when positions are calculated outside explode; those positions are
            // still removed but not recorded.
            if (spared != null) spared.add(pos);
            return true;
        });
        return positions;
    }

    /**
     * Gives each explosion a fresh set of spared positions for {@link #zonelock$seeThroughSpared},
     * restoring the enclosing explosion's set afterwards.
     */
    @WrapMethod(method = "explode")
    private int zonelock$explode(Operation<Integer> original) {
        // Keeping the outer set lets an explosion set off during another one use its own set, and
        // the outer set comes back afterwards.
        Set<BlockPos> previous = zonelock$spared.get();
        zonelock$spared.set(new HashSet<>());
        try {
            return original.call();
        } finally {
            // Runs even if explode throws, so a stale set never leaks into later explosions on
            // this thread.
            zonelock$spared.set(previous);
        }
    }

    /**
     * getSeenPercent is static, so the spared positions are read from the {@link ThreadLocal};
     * rays pass through spared blocks as if they were not there.
     */
    @WrapOperation(
            method = "getSeenPercent",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)Lnet/minecraft/world/phys/BlockHitResult;")
    )
    private static BlockHitResult zonelock$seeThroughSpared(Level level, ClipContext context, Operation<BlockHitResult> original) {
        Set<BlockPos> spared = zonelock$spared.get();
        // With nothing spared, the vanilla clip gives the same result.
        if (spared == null || spared.isEmpty()) return original.call(level, context);

        return BlockGetter.traverseBlocks(context.getFrom(), context.getTo(), context, (c, pos) -> {
            // Returning null makes the traversal continue past this block, as if it were air.
            if (spared.contains(pos)) return null;
            BlockState state = level.getBlockState(pos);
            return level.clipWithInteractionOverride(c.getFrom(), c.getTo(), pos, c.getBlockShape(state, level, pos), state);
        }, c -> {
            // On a miss, the result is at the end point, facing back towards the start.
            Vec3 delta = c.getFrom().subtract(c.getTo());
            return BlockHitResult.miss(c.getTo(), Direction.getApproximateNearest(delta.x, delta.y, delta.z), BlockPos.containing(c.getTo()));
        });
    }
}
