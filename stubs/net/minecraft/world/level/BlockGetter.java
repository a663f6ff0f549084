// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level;

import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable BlockEntity getBlockEntity(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    // Visits the cells along the segment (sampled every 1/8 block) until visit gives non-null.
    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visit, Function<C, T> miss) {
        Vec3 d = to.subtract(from);
        int n = (int) Math.ceil(d.length() * 8) + 1;
        BlockPos last = null;
        for (int i = 0; i <= n; i++) {
            BlockPos p = BlockPos.containing(from.add(d.scale((double) i / n)));
            if (p.equals(last)) continue;
            T r = visit.apply(context, last = p);
            if (r != null) return r;
        }
        return miss.apply(context);
    }
}
