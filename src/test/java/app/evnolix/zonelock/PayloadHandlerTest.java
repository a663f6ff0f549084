/*
 * Calls ServerPayloadHandler.handleCoreEdit directly with CoreEditPayload values, as if the test
 * player had sent them, then reads the core's config back to see which edits took. One test checks
 * the range and target checks, and how names, extent indexes and rule indexes are trimmed, clamped
 * or wrapped. The other switches the player between creative and survival to check that a locked
 * config or an armed core refuses survival edits but still takes creative ones.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.network.CoreEditPayload;
import app.evnolix.zonelock.network.CoreEditPayload.Op;
import app.evnolix.zonelock.network.ServerPayloadHandler;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.Rule;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class PayloadHandlerTest {
    /**
     * Every edit targets Game.CORE; a, b and text fill the payload's two ints and its string.
     */
    private static void edit(Game game, Op op, int a, int b, String text) {
        ServerPayloadHandler.handleCoreEdit(new CoreEditPayload(Game.CORE, op, a, b, text), game.player);
    }

    @Test
    void editsNeedRangeAndACore() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        CoreConfig before = game.core(Game.CORE).config();
        // From x 100.5 the player is out of range, so the config must still equal the copy taken
        // before.
        game.moveTo(100.5, 64, 0.5);
        edit(game, Op.SET_NAME, 0, 0, "far");
        assertEquals(before, game.core(Game.CORE).config());
        game.moveTo(20.5, 64, 0.5);
        // No core stands at BlockPos.ZERO, so this edit must change nothing and must not throw.
        ServerPayloadHandler.handleCoreEdit(new CoreEditPayload(BlockPos.ZERO, Op.SET_NAME, 0, 0, "air"), game.player);
        // The padded 40-character name is expected to come back trimmed and cut to 32 characters.
        edit(game, Op.SET_NAME, 0, 0, "  " + "n".repeat(40) + " ");
        assertEquals("n".repeat(32), game.core(Game.CORE).config().name());
        edit(game, Op.SET_EXTENT, -1, -3, "");
        assertEquals(0, game.core(Game.CORE).config().extents().east(), "index -1 wraps to EAST; negatives become 0");
        // An index one full round past FLIGHT is expected to wrap onto FLIGHT, which ends up
        // cleared.
        edit(game, Op.TOGGLE_RULE, Rule.values().length + Rule.FLIGHT.ordinal(), 0, "");
        assertFalse(Rule.FLIGHT.in(game.core(Game.CORE).config().rules()));
    }

    @Test
    void armedOrLockedCoresTakeOnlyTheMapMakersEdits() {
        Game game = Game.start().mapMaker();
        game.place(Game.CORE, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        edit(game, Op.TOGGLE_CONFIG_LOCK, 0, 0, "");
        assertTrue(core.config().configLocked());
        // In survival from here on, the unlock and the rename below must both be ignored.
        game.player.setGameMode(GameType.SURVIVAL);
        edit(game, Op.TOGGLE_CONFIG_LOCK, 0, 0, "");
        edit(game, Op.SET_NAME, 0, 0, "locked out");
        assertTrue(core.config().configLocked());
        assertEquals("", core.config().name());

        // Back in creative the lock is lifted first, so arm() runs on an unlocked core.
        game.player.setGameMode(GameType.CREATIVE);
        edit(game, Op.TOGGLE_CONFIG_LOCK, 0, 0, "");
        core.arm();
        // In survival again, neither the disarm nor the rule toggle may take effect on the armed
        // core.
        game.player.setGameMode(GameType.SURVIVAL);
        edit(game, Op.DISARM, 0, 0, "");
        edit(game, Op.TOGGLE_RULE, 0, 0, "");
        assertTrue(core.isArmed());
        assertTrue(Rule.BREAK.in(core.config().rules()));
        game.player.setGameMode(GameType.CREATIVE);
        edit(game, Op.DISARM, 0, 0, "");
        assertFalse(core.isArmed());
    }
}
