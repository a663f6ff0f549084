/*
 * Checks that the host example boots the mod and that everything it registers is present: the
 * registry entry counts per registry, the creative tab's contents, payload directions, the bundled
 * pack, the single root command and the client extensions. It also checks the ready line printed
 * on standard error during boot. A second test scans the main sources for literal translatable
 * keys and requires each to appear in the English language file.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.client.screen.ZoneLockConfigScreen;
import app.evnolix.zonelock.registry.ModBlocks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class LoadTest {
    /** J1: the host example loads the mod, and the mod registers all it offers. */
    @Test
    void loadsTheMod() {
        // Standard error is swapped before the boot so that the ready message logged during
        // start-up is captured; finally restores it even if the boot throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Game game;
        try {
            game = Game.start();
        } finally {
            System.setErr(err);
        }
        // Maps each registry's identifier to its entries keyed by id, which is why the lookups
        // below use ZoneLock.id.
        var registered = game.host.registered;
        assertEquals(8, registered.get(Registries.SOUND_EVENT.identifier()).size());
        assertEquals(4, registered.get(Registries.BLOCK.identifier()).size());
        assertEquals(6, registered.get(Registries.ITEM.identifier()).size());
        assertEquals(2, registered.get(Registries.BLOCK_ENTITY_TYPE.identifier()).size());
        assertEquals(1, registered.get(Registries.MENU.identifier()).size());
        assertTrue(registered.get(Registries.STRUCTURE_PROCESSOR.identifier()).containsKey(ZoneLock.id("surface_snap")));
        CreativeModeTab tab = (CreativeModeTab) registered.get(Registries.CREATIVE_MODE_TAB.identifier()).get(ZoneLock.id("main"));
        assertEquals(5, tab.buildContents().size());
        // Four payload types go to the client and one to the server.
        assertEquals(4, NetworkRegistry.clientBound().size());
        assertEquals(1, NetworkRegistry.serverBound().size());
        assertTrue(game.host.packs.stream().anyMatch(pack -> pack.location().equals(ZoneLock.id("resourcepacks/dungeons")) && pack.found()));
        // The dispatcher's root must have exactly one child, the zonelock command.
        assertEquals(List.of("zonelock"), game.host.dispatcher.getRoot().getChildren().stream().map(node -> node.getName()).toList());
        // The client side: config screen, core renderer and HUD layer (the menu screen: CoreJobsTest).
        assertTrue(game.host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(game.host.container, null) instanceof ZoneLockConfigScreen);
        assertTrue(game.host.renderers.renderers().containsKey(ModBlocks.CORE_ENTITY.get()));
        assertTrue(game.host.layers.layers().containsKey(ZoneLock.id("quest_card")));
        assertTrue(log.toString().contains("Zone Lock 2.0 ready"));
    }

    /** Every literal key the code translates has an English entry. */
    @Test
    void everyTranslationKeyHasEnglish() throws IOException {
        // Both paths are relative, so the test has to run from the project directory.
        String lang = Files.readString(Path.of("src/main/resources/assets/zonelock/lang/en_us.json"));
        // Only a string literal passed first to translatable, followed by a comma or a closing
        // parenthesis, is captured; keys built at run time are not checked. The matcher is created
        // empty and reset for each file.
        Matcher keys = Pattern.compile("translatable\\(\"([^\"]+)\"[,)]").matcher("");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                keys.reset(Files.readString(file));
                while (keys.find()) assertTrue(lang.contains("\"" + keys.group(1) + "\""), file + ": " + keys.group(1));
            }
        }
    }
}
