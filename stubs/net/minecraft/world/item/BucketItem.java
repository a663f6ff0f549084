// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

// Empties nothing; it only asks the level whether the player may use the clicked block (BucketItemMixin's target).
public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!(player.pick(5.0, 1.0F, false) instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) {
            return InteractionResult.PASS;
        }
        BlockPos pos = hit.getBlockPos();
        Direction direction = hit.getDirection();
        return level.mayInteract(player, pos) && level.mayInteract(player, pos.relative(direction))
                ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
