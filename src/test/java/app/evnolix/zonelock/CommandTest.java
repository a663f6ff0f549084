/*
 * Runs /zonelock list through the host. A plain player is rejected; after mapMaker the command
 * first reports no zones, then lists one named, armed core.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.evnolix.zonelock.registry.ModItems;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class CommandTest {
    private static List<String> run(Game game) throws CommandSyntaxException {
        return game.host.command("zonelock list").messages().stream().map(Component::getString).toList();
    }

    /** J17: /zonelock list names each zone of the level, or says there are none; gamemasters only. */
    @Test
    void listsZones() throws CommandSyntaxException {
        Game game = Game.start();
        // A player without gamemaster permission cannot see the command, so the dispatcher throws.
        assertThrows(CommandSyntaxException.class, () -> run(game));
        game.mapMaker();
        assertEquals(List.of("commands.zonelock.list.none"), run(game));
        game.place(Game.CORE, ModItems.CORE.get());
        game.core(Game.CORE).setConfig(game.core(Game.CORE).config().withName("Vault"));
        game.core(Game.CORE).arm();
        assertEquals(List.of("commands.zonelock.list.header[1]",
                "commands.zonelock.list.entry[Vault, 0, 64, 0, commands.zonelock.list.active, 0, 0]"), run(game));
    }
}
