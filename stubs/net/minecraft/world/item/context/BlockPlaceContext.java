// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

// The block goes into the clicked block when that one can be replaced, else beside it.
public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced();
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace());
    }

    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).canBeReplaced();
    }
}
