/*
 * Places a redstone core and three seals, one of them a redstone seal, then has a player put them
 * out by hand. While the core is disarmed, using a seal passes and the seal stays lit. Once the
 * core is armed and powered from below, each seal put out lowers the zone's lit count and posts an
 * overlay message, and the last one unlocks the core.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.SealBlock;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.ZoneManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SealTest {
    private static final BlockPos FIRST = new BlockPos(2, 64, 0);
    private static final BlockPos SECOND = new BlockPos(-2, 64, 0);
    private static final BlockPos RED = new BlockPos(0, 64, 2);

    /**
     * Reads the signal the seal block gives through Direction.UP, the output checked for lit and
     * extinguished seals.
     */
    private static int signal(Game game, BlockPos pos) {
        return game.level.getBlockState(pos).getSignal(game.level, pos, Direction.UP);
    }

    /** J9: seals are tracked, put out only in an active zone, counted down, and hold their output while lit. */
    @Test
    void sealsCountDown() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.REDSTONE_CORE.get());
        game.place(FIRST, ModItems.SEAL.get());
        game.place(SECOND, ModItems.SEAL.get());
        game.place(RED, ModItems.REDSTONE_SEAL.get());
        ZoneManager manager = ZoneManager.get(game.level);
        assertTrue(manager.isSealTracked(FIRST) && manager.isSealTracked(RED));
        game.emptyHand();
        game.moveTo(6.5, 64, 0.5);

        // While the core is disarmed the use passes on and the seal stays lit with a signal of 15.
        assertEquals(InteractionResult.PASS, game.use(FIRST));
        assertTrue(game.level.getBlockState(FIRST).getValue(SealBlock.LIT), "not guarded while disarmed");
        assertEquals(15, signal(game, FIRST));

        CoreBlockEntity core = game.core(Game.CORE);
        core.arm();
        game.level.setBlock(Game.CORE.offset(0, -1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // Power under the core does not disarm it while seals are still lit; once the core is
        // armed, the lit seal's signal reads 0.
        assertTrue(core.isArmed(), "lit seals keep a powered core locked");
        assertEquals(0, signal(game, FIRST));

        game.use(FIRST);
        assertFalse(game.level.getBlockState(FIRST).getValue(SealBlock.LIT));
        assertEquals(15, signal(game, FIRST));
        // SECOND and RED are still lit, which gives the count of 2 that also appears as the
        // overlay key's argument.
        assertEquals(2, manager.coreZone(Game.CORE).orElseThrow().lock().sealsLit());
        assertTrue(game.overlays().contains("message.zonelock.seal_extinguished[2]"), game.overlays().toString());
        // A second use on the same seal only reports that it is already out.
        game.use(FIRST);
        assertTrue(game.overlays().contains("message.zonelock.seal_out"));
        // A redstone seal used by hand shows its own message; the redstone block placed next to it
        // is what puts it out.
        game.use(RED);
        assertTrue(game.overlays().contains("message.zonelock.seal_redstone"));
        game.level.setBlock(RED.offset(0, 0, 1), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertFalse(game.level.getBlockState(RED).getValue(SealBlock.LIT), "power puts a redstone seal out");

        // Putting out SECOND leaves no seal lit, and because the core is still powered it disarms.
        game.use(SECOND);
        assertTrue(game.overlays().contains("message.zonelock.seals_done"));
        assertFalse(core.isArmed(), "the last seal makes the powered core unlock");
    }
}
