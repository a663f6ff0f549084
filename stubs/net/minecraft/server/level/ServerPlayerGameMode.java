// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean destroyBlock(BlockPos pos) {
        return player.level().destroyBlock(pos, !player.isCreative(), player, 512);
    }

    // A use on a block: the block with the item, then with an empty hand, then the item itself.
    // Shift with something in hand skips the block.
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean skipBlock = player.isShiftKeyDown()
                && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!skipBlock) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (consumes(result)) return result;
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hit);
                if (consumes(result)) return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    // A use in the air.
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        return stack.isEmpty() ? InteractionResult.PASS : stack.use(level, player, hand);
    }

    private static boolean consumes(InteractionResult result) {
        return result == InteractionResult.SUCCESS || result == InteractionResult.SUCCESS_SERVER
                || result == InteractionResult.CONSUME;
    }
}
