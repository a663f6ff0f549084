package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneBox;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WandTest {
    private static InteractionResult wave(Game game, boolean shift) {
        game.player.setShiftKeyDown(shift);
        return game.player.gameMode.useItem(game.player, game.level, game.player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    /** J6: the wand moves the aimed wall one block; the tier limit and other zones deny. */
    @Test
    void movesZoneWalls() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        game.moveTo(10.5, 64, 0.5);
        game.look(90, 0);
        game.hold(ModItems.WAND.get());

        assertEquals(InteractionResult.SUCCESS_SERVER, wave(game, false));
        assertEquals(3, core.config().extents().east(), "pushed away from the player");
        assertTrue(game.level.sounds().contains(ModSounds.WAND_TUNE.get()));
        wave(game, true);
        wave(game, true);
        assertEquals(4, core.config().extents().east());
        assertTrue(game.overlays().contains("message.zonelock.too_big[4]"), game.overlays().toString());

        // A zone with no loaded core next door: growing into it is blocked.
        ZoneManager.get(game.level).put(new Zone(UUID.randomUUID(), new BlockPos(7, 64, 0),
                new ZoneBox(6, 60, -4, 8, 68, 4), false, "", 0, LockInfo.NONE, false));
        core.setFocus(new ItemStack(Items.IRON_BLOCK));
        wave(game, true);
        assertEquals(5, core.config().extents().east());
        wave(game, true);
        assertEquals(5, core.config().extents().east());
        assertTrue(game.overlays().contains("message.zonelock.zone_in_the_way"), game.overlays().toString());

        // Used on a block in front of the wall: the wall behind it is out of the ray's reach.
        game.level.setBlock(new BlockPos(7, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        game.player.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, game.use(new BlockPos(7, 65, 0)));
        assertEquals(5, core.config().extents().east());
        // Used on a block beyond the wall: the wall in front moves.
        game.level.setBlock(new BlockPos(-8, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        game.level.removeBlock(new BlockPos(7, 65, 0), false);
        assertEquals(InteractionResult.SUCCESS_SERVER, game.use(new BlockPos(-8, 65, 0)));
        assertEquals(4, core.config().extents().east());
    }
}
