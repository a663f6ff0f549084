// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.entity.*;
import org.jspecify.annotations.Nullable;

/**
 * Omits Minecraft's triggerEvent and getMenuProvider overrides, which forward to the block entity.
 */
public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) { super(properties); }

    protected abstract MapCodec<? extends BaseEntityBlock> codec();

    @SuppressWarnings("unchecked")
    protected static <E extends BlockEntity, A extends BlockEntity> @Nullable BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> given, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
        return expected == given ? (BlockEntityTicker<A>) ticker : null;
    }
}
