/*
 * Client-side tests drive a Game harness with its host client. They place cores and seals, tick
 * server and client, then inspect what the mod produced: HUD text, submitted geometry and
 * vertices, toasts, sounds, particles, renderer submissions and tooltips. Translated components
 * come back as their key, followed by their arguments in brackets. The config test checks the
 * toggle, the saved properties file, loading at boot and the fallback for an unreadable file.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.client.ZoneHud;
import app.evnolix.zonelock.client.ZoneLockConfig;
import app.evnolix.zonelock.client.render.CoreRenderer;
import app.evnolix.zonelock.client.render.ZoneForcefield;
import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneGuard;

import com.mojang.blaze3d.vertex.PoseStack;

import host.HostExample;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * These two seals sit two blocks east and two blocks west of the core, inside its default
     * reach.
     */
    private static final BlockPos FIRST = new BlockPos(2, 64, 0);
    private static final BlockPos SECOND = new BlockPos(-2, 64, 0);

    /**
     * Renders only the quest_card layer and returns the text it drew, so an empty list means no
     * card is showing.
     */
    private static List<String> hud(Game game) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        game.host.layers.layers().get(ZoneLock.id("quest_card")).render(graphics, DeltaTracker.ZERO);
        return graphics.texts();
    }

    /** Renders a frame of world geometry and returns the vertices the mod submitted. */
    private static int frame(Game game) {
        // Puts the camera at the player's eyes and the level's game time into a fresh render
        // state, posts the custom-geometry event, and counts the vertices that the mod's listeners
        // submitted.
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderState state = new LevelRenderState();
        state.gameTime = game.host.minecraft.level.getGameTime();
        state.cameraRenderState.pos = game.host.minecraft.player.getEyePosition();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, collector, new PoseStack()));
        return collector.vertices();
    }

    /** J14: inside an armed zone the HUD card shows its title, the next step and the seal segments. */
    @Test
    void hudCardFollowsTheZone() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.place(FIRST, ModItems.SEAL.get());
        game.place(SECOND, ModItems.SEAL.get());
        game.core(Game.CORE).arm();
        game.host.tickServer(1);
        game.host.tickClient(1);
        // The player starts outside the zone, so the card stays empty even though the core is
        // armed.
        assertTrue(hud(game).isEmpty(), "outside the zone");

        // z = 2.5 lies within the reach of 4 around the core at the origin, so the card appears on
        // the next client tick.
        game.moveTo(0.5, 64, 2.5);
        game.host.tickClient(1);
        assertEquals(List.of("hud.zonelock.sealed", "hud.zonelock.goal.seals[0, 2]"), hud(game));
        game.emptyHand();
        game.use(FIRST);
        game.host.tickServer(1);
        // After one seal is used, the first goal argument moves from 0 to 1; the second stays at
        // the total of 2.
        assertEquals(List.of("hud.zonelock.sealed", "hud.zonelock.goal.seals[1, 2]"), hud(game));

        GuiGraphicsExtractor beside = new GuiGraphicsExtractor();
        // Given a width of 100, the card beside the inventory keeps only the goal line.
        ZoneHud.renderInInventory(beside, 100, 0, 0);
        assertEquals(List.of("hud.zonelock.goal.seals[1, 2]"), beside.texts(), "compact beside a wide inventory");
        game.host.minecraft.gui.hud.setHidden(true);
        assertTrue(hud(game).isEmpty());
    }

    /** J15: the wand reveals walls with a toast, walls flare nearby, barrier hits ripple, pings pulse, the crystal floats. */
    @Test
    @SuppressWarnings("unchecked")
    void drawsTheZoneVisuals() throws ReflectiveOperationException {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        // At x = 14.5 the player is outside the reach of 4. A yaw of 90 faces toward negative x,
        // so the aimed wall is the zone's east face, which the patch check below expects to be
        // lit.
        game.moveTo(14.5, 64, 0.5);
        game.look(90, 0);
        game.host.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WAND.get()));
        game.host.tickClient(8);
        assertEquals("tutorial.zonelock.wand.title", game.host.minecraft.gui.toastManager().toasts().get(0).title().getString());
        assertTrue(frame(game) > 0, "walls revealed");
        // patches is a private static field, so reflection reads the list that the forcefield
        // built this frame.
        java.lang.reflect.Field patches = ZoneForcefield.class.getDeclaredField("patches");
        patches.setAccessible(true);
        assertEquals(Direction.EAST, ((List<ZoneForcefield.Patch>) patches.get(null)).get(0).lit(), "the aimed face is lit");

        game.host.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.core(Game.CORE).arm();
        game.host.tickServer(1);
        game.host.tickClient(9);
        assertTrue(game.host.minecraft.gui.toastManager().toasts().isEmpty());
        // Without the wand, walls only flare near the player, and 14.5 is too far away.
        assertEquals(0, frame(game), "too far for the nearby walls");
        game.moveTo(6.5, 64, 0.5);
        game.host.tickClient(1);
        assertTrue(frame(game) > 0, "nearby walls flare");

        // The result is ignored; the check asserts only that a denial plays the barrier sound on
        // the client.
        ZoneGuard.denies(game.player, game.level, new BlockPos(4, 64, 0), Rule.BREAK);
        assertTrue(game.host.minecraft.getSoundManager().played().stream()
                .anyMatch(sound -> sound.sound() == ModSounds.BARRIER.get()));

        int particles = game.host.minecraft.level.particles();
        // Survival mode matters here: using the armed core while a seal is lit should be refused,
        // and the refusal sends pulses out as particles.
        game.player.setGameMode(GameType.SURVIVAL);
        game.place(FIRST, ModItems.SEAL.get());
        game.use(Game.CORE);
        game.host.tickClient(5);
        assertTrue(game.host.minecraft.level.particles() > particles, "energy pulses");
        // 36 more seals with six candidate exits each: far too many exit combinations to try them all.
        for (int y = 62; y <= 68; y += 2) {
            for (int x = -4; x <= 4; x += 2) {
                for (int z = -4; z <= 4; z += 2) {
                    // x and z range over -4, -2, 2 and 4; |x*z| < 16 drops the four corners,
                    // leaving 12 columns. y != 64 keeps the rows 62, 66 and 68. That gives 12 × 3
                    // = 36 seals.
                    if (x * z != 0 && Math.abs(x * z) < 16 && y != 64) {
                        game.place(new BlockPos(x, y, z), ModItems.SEAL.get());
                    }
                }
            }
        }
        // The preemptive timeout runs the use on a separate thread and aborts it after ten
        // seconds, so a search that grows with the number of seals fails the test instead of
        // hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> game.use(Game.CORE), "pulses for many seals");

        var renderer = (BlockEntityRenderer<CoreBlockEntity, CoreRenderer.State>)
                game.host.blockEntityRenderers.get(ModBlocks.CORE_ENTITY.get());
        CoreRenderer.State state = renderer.createRenderState();
        // The renderer state is extracted with partial tick 0 and the player's eye as the camera
        // position.
        renderer.extractRenderState(game.core(Game.CORE), state, 0, game.player.getEyePosition(), null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, null);
        // Exactly one submission is expected: the crystal floating above the core.
        assertEquals(1, collector.submissions().size(), "the floating crystal");

        List<Component> lines = new ArrayList<>();
        ModItems.WAND.get().appendHoverText(new ItemStack(ModItems.WAND.get()), null, null, lines::add, null);
        assertEquals(List.of("tooltip.zonelock.wand.help.1", "tooltip.zonelock.wand.help.2", "tooltip.zonelock.wand.help.3"),
                lines.stream().map(Component::getString).toList());
    }

    /** J16: the mod list's config screen toggles "nearby walls", saves it, and the next start loads it. */
    @Test
    void optionsAreSavedAndLoaded() throws Exception {
        Game game = Game.start();
        Screen screen = game.host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(game.host.container, null);
        game.host.minecraft.setScreen(screen);
        assertTrue(ZoneLockConfig.nearbyWalls);
        ((AbstractButton) screen.children().get(0)).onPress(new KeyEvent(257, 0, 0));
        assertFalse(ZoneLockConfig.nearbyWalls);
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("zonelock-client.properties")).contains("nearbyWalls=false"));
        ((AbstractButton) screen.children().get(1)).onPress(new KeyEvent(257, 0, 0));
        assertEquals(null, game.host.minecraft.gui.screen());

        // Resetting to true first means that false after boot can only come from reading the saved
        // file.
        ZoneLockConfig.nearbyWalls = true;
        HostExample.boot();
        assertFalse(ZoneLockConfig.nearbyWalls, "loaded at start");
        // A backslash-u followed by only two characters is a malformed escape, so Properties.load
        // throws IllegalArgumentException, which load catches.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("zonelock-client.properties"), "nearbyWalls=\\u12");
        ZoneLockConfig.nearbyWalls = true;
        ZoneLockConfig.load();
        assertTrue(ZoneLockConfig.nearbyWalls, "an unreadable file keeps the default");
    }
}
