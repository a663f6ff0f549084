/*
 * Server and client tests for the core's jobs: placement and registration, the menu and screen,
 * editing through the server, focus tiers, crystal docking, unlocking and removal. Each test
 * starts a fresh Game with a core at Game.CORE. It acts through the harness as a player would
 * (place, use, hold, move, quick-move), ticks the server or client where the code waits a tick,
 * and checks the core entity, the ZoneManager, the ClientZoneCache, messages and payloads.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlock;
import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.SealBlock;
import app.evnolix.zonelock.client.screen.CoreScreen;
import app.evnolix.zonelock.menu.CoreMenu;
import app.evnolix.zonelock.network.CoreScreenPayload;
import app.evnolix.zonelock.network.SealPingPayload;
import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class CoreJobsTest {
    /**
     * Seven blocks east of the first core, which has a reach of 4; the second core gets one extent
     * cut from 4 to 2.
     */
    private static final BlockPos NEXT = new BlockPos(7, 64, 0);

    /** J2: placing clamps to the base tier, shrinks beside another zone, and registers on the next tick. */
    @Test
    void placesCores() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        ZoneManager manager = ZoneManager.get(game.level);
        assertEquals(new Extents(4, 3, 4, 4, 4, 4), game.core(Game.CORE).config().extents());
        assertTrue(manager.coreZone(Game.CORE).isPresent());

        game.hold(ModItems.REDSTONE_CORE.get());
        game.use(NEXT);
        assertEquals(new Extents(4, 3, 4, 4, 4, 2), game.core(NEXT).config().extents());
        // A core placed by a player's use is not registered until the next server tick runs.
        assertTrue(manager.coreZone(NEXT).isEmpty(), "registered only on the next tick");
        game.host.tickServer(1);
        assertTrue(manager.coreZone(NEXT).isPresent());
        // Both zones reach the client cache once that tick has run.
        assertEquals(2, ClientZoneCache.INDEX.all().size());
    }

    /** J3: an editor's empty-hand use opens the core menu on both sides and the screen shows the core. */
    @Test
    void opensTheCoreScreen() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.emptyHand();
        game.use(Game.CORE);

        // Opening the menu sends a CoreScreenPayload, and both the server and client players end
        // up in a CoreMenu.
        assertTrue(NetworkRegistry.sentToClient().stream().anyMatch(CoreScreenPayload.class::isInstance));
        assertInstanceOf(CoreMenu.class, game.player.containerMenu);
        assertInstanceOf(CoreMenu.class, game.host.minecraft.player.containerMenu);
        CoreScreen screen = assertInstanceOf(CoreScreen.class, game.host.minecraft.gui.screen());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.texts().containsAll(List.of("gui.zonelock.name_hint", "gui.zonelock.lock.basic",
                "gui.zonelock.size[9, 8, 9]", "gui.zonelock.reach_title", "4", "128")), graphics.texts().toString());
        // The screen shows ten buttons. The tests below treat child 1 + ordinal as each rule's
        // toggle, and Rule has ten constants.
        assertEquals(10, screen.children().stream().filter(AbstractButton.class::isInstance).count());
    }

    /** J4: the screen's name box and rule toggles edit the core through the server. */
    @Test
    void editsTheCoreFromItsScreen() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.emptyHand();
        game.use(Game.CORE);
        CoreScreen screen = (CoreScreen) game.host.minecraft.gui.screen();
        EditBox name = (EditBox) screen.children().get(0);
        screen.setFocused(name);
        // The padding shows that the name is trimmed before it is stored.
        name.setValue("  Vault  ");
        screen.keyPressed(new KeyEvent(257, 0, 0));
        assertEquals("Vault", game.core(Game.CORE).config().name());

        // Child 0 is the name box, so BREAK, with ordinal 0, is child 1.
        AbstractButton breakToggle = (AbstractButton) screen.children().get(1 + Rule.BREAK.ordinal());
        breakToggle.onPress(new KeyEvent(257, 0, 0));
        assertFalse(Rule.BREAK.in(game.core(Game.CORE).config().rules()));
        // The refreshed screen was rebuilt from the new state.
        CoreScreen refreshed = (CoreScreen) game.host.minecraft.gui.screen();
        AbstractWidget rebuilt = refreshed.children().get(1 + Rule.BREAK.ordinal());
        // The toggle sends the change to the server, and the screen comes back with new widgets
        // instead of updating the old one.
        assertTrue(rebuilt != breakToggle);
    }

    /** J5: the focus slot's tier tags set the max extent; taking the focus out clamps back to 4. */
    @Test
    void focusSlotSetsTheTier() {
        Game game = Game.start().mapMaker();
        game.place(Game.CORE, ModItems.CORE.get());
        game.emptyHand();
        game.use(Game.CORE);
        CoreMenu menu = (CoreMenu) game.player.containerMenu;
        CoreBlockEntity core = game.core(Game.CORE);
        // Each focus block maps to a maximum extent: iron 8, gold 16, emerald 32, diamond 64,
        // netherite 128.
        int[] expected = {8, 16, 32, 64, 128};
        Item[] tiers = {Items.IRON_BLOCK, Items.GOLD_BLOCK, Items.EMERALD_BLOCK,
                Items.DIAMOND_BLOCK, Items.NETHERITE_BLOCK};
        for (int i = 0; i < tiers.length; i++) {
            game.player.getInventory().setItem(0, new ItemStack(tiers[i], 2));
            // Menu index 28 is hotbar slot 0: slot 0 is the focus, 1 to 27 the main inventory, and
            // 28 to 36 the hotbar.
            menu.quickMoveStack(game.player, 1 + 27);
            assertEquals(expected[i], core.maxExtent());
            // The focus slot's limit of 1 leaves one of the two blocks in the hotbar.
            assertEquals(1, game.player.getInventory().getItem(0).getCount(), "the slot takes one");
            // Setting one extent to the tier's maximum first shows that taking the focus out
            // clamps it back to 4.
            core.setExtents(new Extents(expected[i], 3, 4, 4, 4, 4));
            menu.quickMoveStack(game.player, 0);
        }
        assertEquals(4, core.maxExtent());
        assertEquals(4, core.config().extents().up());
        game.player.getInventory().setItem(0, new ItemStack(Items.STICK));
        // A stick fails isFocus, so quick-moving it does nothing.
        menu.quickMoveStack(game.player, 1 + 27);
        assertTrue(core.focus().isEmpty(), "only focus blocks go in");
    }

    /** J7: a docked crystal makes the zone pending; Shift-use cancels; it arms once empty, relighting seals. */
    @Test
    void docksACrystal() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        BlockPos seal = Game.CORE.offset(2, 0, 0);
        game.place(seal, ModItems.SEAL.get());
        // The seal is turned off so that arming can be seen to relight it.
        game.level.setBlock(seal, game.level.getBlockState(seal).setValue(SealBlock.LIT, false), 3);
        CoreBlockEntity core = game.core(Game.CORE);

        // Docked from inside: pending until the docking player has left.
        game.moveTo(1.5, 64, 0.5);
        ItemStack crystals = game.hold(ModItems.CORE_CRYSTAL.get());
        crystals.setCount(2);
        game.use(Game.CORE);
        assertTrue(core.isPending());
        // Docking uses up one crystal of the two.
        assertEquals(1, crystals.getCount());
        game.emptyHand();
        game.player.setShiftKeyDown(true);
        // A sneaking empty-hand use cancels the pending state, drops an amethyst shard and shows a
        // cancel message.
        game.use(Game.CORE);
        game.player.setShiftKeyDown(false);
        assertFalse(core.isPending());
        assertTrue(game.level.drops().stream().anyMatch(stack -> stack.is(Items.AMETHYST_SHARD)));
        assertTrue(game.overlays().contains("message.zonelock.pending_cancelled[block.zonelock.amethyst_core]"));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, crystals);
        game.use(Game.CORE);
        game.host.tickServer(10);
        // After ten ticks the core is still pending, because the docking player has not left the
        // zone.
        assertTrue(core.isPending());
        // Outside, but a wand holder nearby gets a notice instead.
        game.moveTo(10.5, 64, 0.5);
        game.hold(ModItems.WAND.get());
        game.host.tickServer(5);
        // From outside the zone, a nearby player holding the wand gets a notice, and the core
        // still does not arm.
        assertFalse(core.isArmed());
        assertTrue(game.overlays().contains("message.zonelock.pending_wand[block.zonelock.amethyst_core]"), game.overlays().toString());
        game.emptyHand();
        game.host.tickServer(5);
        // With no wand in hand, the core arms within five ticks, sets ARMED in the block state and
        // relights the seal.
        assertTrue(core.isArmed());
        assertTrue(game.level.getBlockState(Game.CORE).getValue(CoreBlock.ARMED));
        assertTrue(game.level.getBlockState(seal).getValue(SealBlock.LIT), "arming relights seals");
    }

    /** J10: lit seals deny with a ping, an unpowered redstone core needs redstone, otherwise it unlocks. */
    @Test
    void unlocks() {
        Game game = Game.start().mapMaker();
        game.place(Game.CORE, ModItems.REDSTONE_CORE.get());
        BlockPos seal = Game.CORE.offset(2, 0, 0);
        game.place(seal, ModItems.SEAL.get());
        CoreBlockEntity core = game.core(Game.CORE);
        core.arm();
        game.host.tickServer(1);
        game.player.setGameMode(GameType.SURVIVAL);
        game.emptyHand();

        // In survival with a lit seal, using the core is refused with a count of the seals still
        // lit, and a seal ping is sent.
        game.use(Game.CORE);
        assertTrue(game.overlays().contains("message.zonelock.seals_left[1]"), game.overlays().toString());
        assertTrue(NetworkRegistry.sentToClient().stream().anyMatch(SealPingPayload.class::isInstance));

        // Using the seal clears the seal condition. The redstone core then still refuses, this
        // time because it is unpowered.
        game.use(seal);
        game.use(Game.CORE);
        assertTrue(game.overlays().contains("message.zonelock.redstone_needed"), game.overlays().toString());
        assertTrue(core.isArmed());

        game.moveTo(10.5, 64, 0.5);
        // A redstone block under the core triggers neighborChanged with power, which unlocks the
        // core, deactivates its zone and announces it.
        game.level.setBlock(Game.CORE.offset(0, -1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertFalse(core.isArmed());
        assertFalse(ZoneManager.get(game.level).coreZone(Game.CORE).orElseThrow().active());
        assertTrue(game.overlays().contains("message.zonelock.unlocked[block.zonelock.redstone_core]"), game.overlays().toString());
    }

    /** J11: breaking the core removes its zone, syncs it away, drops the focus and updates its seals. */
    @Test
    void removesACore() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        // The iron focus must come back as a drop when the core breaks.
        game.core(Game.CORE).setFocus(new ItemStack(Items.IRON_BLOCK));
        game.host.tickServer(1);
        assertEquals(1, ClientZoneCache.INDEX.all().size());

        game.player.gameMode.destroyBlock(Game.CORE);
        // One tick lets the removal reach the server index and the client cache.
        game.host.tickServer(1);
        assertTrue(ZoneManager.get(game.level).index().isEmpty());
        assertTrue(ClientZoneCache.INDEX.isEmpty());
        assertTrue(game.level.drops().stream().anyMatch(stack -> stack.is(Items.IRON_BLOCK)));
        assertNull(game.level.getBlockEntity(Game.CORE));
        assertEquals(Blocks.AIR, game.level.getBlockState(Game.CORE).getBlock());
        // Breaking the block leaves the block registration itself in place.
        assertTrue(ModBlocks.CORE.isBound());
    }
}
