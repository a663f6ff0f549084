/*
 * Covers how a core's zone extents grow and where they stop. Game.place puts core blocks down
 * through the real use path, and each place runs a server tick. Each test then drives
 * CoreBlockEntity directly and reads config().extents() after each call: push, which answers
 * LIMIT, MOVED or BLOCKED; setExtents, setFocus and takeFocus, which clamp to the focus tier; and
 * setConfig. A second core at EAST supplies the neighbouring zone that growth must not enter.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.Extents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GrowthTest {
    /**
     * The assertion message below places this core's zone start at x 8, so the zone of the core at
     * x 0 can reach east to x 7 at most.
     */
    private static final BlockPos EAST = new BlockPos(12, 64, 0);

    @Test
    void pushStopsAtZeroTheTierAndOtherZones() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.place(EAST, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        // With no focus the east face is already at the base tier's limit.
        assertEquals(CoreBlockEntity.Push.LIMIT, core.push(Direction.EAST, 1), "past the base tier");
        core.setExtents(core.config().extents().with(Direction.DOWN, 0));
        assertEquals(CoreBlockEntity.Push.LIMIT, core.push(Direction.DOWN, 1), "below zero (DOWN steps -1 outward)");
        assertEquals(CoreBlockEntity.Push.MOVED, core.push(Direction.DOWN, -1));
        assertEquals(1, core.config().extents().down());
        // The emerald block raises the tier; east then goes 4 → 5 → 6 → 7 in the three pushes, and
        // a fourth would reach x 8, inside the other zone.
        core.setFocus(new ItemStack(Items.EMERALD_BLOCK));
        for (int i = 0; i < 3; i++) assertEquals(CoreBlockEntity.Push.MOVED, core.push(Direction.EAST, 1));
        assertEquals(CoreBlockEntity.Push.BLOCKED, core.push(Direction.EAST, 1), "the other zone starts at x 8");
        assertEquals(7, core.config().extents().east());
        // A westward push with a negative step still moves, because nothing limits that face.
        assertEquals(CoreBlockEntity.Push.MOVED, core.push(Direction.WEST, -1));
    }

    @Test
    void setConfigLimitsGrowthPerFace() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.place(EAST, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        core.setFocus(new ItemStack(Items.GOLD_BLOCK));
        // Faces past the gold tier are cut to its limit (20 → 16), a negative face is raised to 0,
        // and faces within range keep their values.
        core.setExtents(new Extents(20, -3, 10, 4, 4, 4));
        assertEquals(new Extents(16, 0, 10, 4, 4, 4), core.config().extents(), "grown faces stop at the tier");
        core.setFocus(new ItemStack(Items.IRON_BLOCK));
        // Swapping in a lower-tier focus reclamps the stored extents at once: 16 → 8 and 10 → 8.
        assertEquals(new Extents(8, 0, 8, 4, 4, 4), core.config().extents(), "a lower tier clamps at once");
        core.setExtents(new Extents(8, 0, 8, 4, 9, 4));
        assertEquals(4, core.config().extents().east(), "growing into another zone keeps the old extents");
        // A 40-character name is cut to 32.
        core.setConfig(core.config().withName("x".repeat(40)));
        assertEquals(32, core.config().name().length());
        // With the focus removed, the faces drop to the base value of 4, and the face at 0 stays
        // at 0.
        core.takeFocus();
        assertEquals(new Extents(4, 0, 4, 4, 4, 4), core.config().extents());
    }

    @Test
    void placementGrowsRoundRobinBesideZones() {
        Game game = Game.start();
        // The diagonal core goes first, so it is already a zone when the centre core grows on
        // placement.
        game.place(new BlockPos(6, 64, 6), ModItems.CORE.get());
        game.place(Game.CORE, ModItems.CORE.get());
        // The diagonal neighbour starts at (2, 61, 2): south reaches 2 first, so east stops at 1.
        assertEquals(new Extents(4, 3, 4, 4, 1, 4), game.core(Game.CORE).config().extents());
    }
}
