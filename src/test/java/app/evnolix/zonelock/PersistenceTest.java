/*
 * Saves a level holding an armed core and a lit seal, loads a new ServerLevel from that save, and
 * checks that the zone, the seal tracking and the core state come back equal. Copying one core's
 * saved data into a second core must then give the copy its own zone id while the first zone keeps
 * its anchor. A core set up for a structure on a mirrored, rotated block state must fold that
 * transform into its extents, reset the state, arm itself and drop the zone id it was given.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlock;
import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.block.SealBlock;
import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class PersistenceTest {
    private static final BlockPos SEAL = new BlockPos(2, 64, 0);
    private static final BlockPos COPY = new BlockPos(30, 64, 0);
    private static final BlockPos STRUCTURE = new BlockPos(60, 64, 0);

    /** J12: zones, seals and cores come back after a reload; copies re-id; structure cores bake their transform. */
    @Test
    void savesAndReloads() {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        game.place(SEAL, ModItems.SEAL.get());
        CoreBlockEntity core = game.core(Game.CORE);
        core.setConfig(core.config().withName("Vault"));
        core.setFocus(new ItemStack(Items.GOLD_BLOCK));
        core.arm();
        // One server tick lets the armed core register its zone before coreZone is read.
        game.host.tickServer(1);
        Zone saved = ZoneManager.get(game.level).coreZone(Game.CORE).orElseThrow();

        // The output of saveAll goes back through ServerLevel.load on the same server, so every
        // check below reads the loaded copy.
        ServerLevel reloaded = ServerLevel.load(game.host.server, game.level.saveAll());
        ZoneManager manager = ZoneManager.get(reloaded);
        assertEquals(saved, manager.zone(saved.id()).orElseThrow());
        assertTrue(manager.isSealTracked(SEAL));
        assertTrue(reloaded.getBlockState(SEAL).getValue(SealBlock.LIT));
        CoreBlockEntity back = (CoreBlockEntity) reloaded.getBlockEntity(Game.CORE);
        assertEquals(core.config(), back.config());
        assertTrue(back.isArmed());
        // 16 is the limit expected with the gold block focus set before the save.
        assertEquals(16, back.maxExtent());
        // The reloaded core registers on this tick and must reuse the saved id instead of rolling
        // a new one.
        reloaded.tick();
        assertEquals(saved.id(), back.zoneId(), "the original keeps its id");

        // A copy of the core's data at another spot rolls a fresh zone id when it registers.
        game.place(COPY, ModItems.CORE.get());
        CoreBlockEntity copy = game.core(COPY);
        // The copy now carries the original's zone id, so when it registers on the next tick it
        // has to pick a fresh one.
        copy.loadData(core.saveData());
        game.host.tickServer(1);
        assertNotEquals(core.zoneId(), copy.zoneId());
        assertEquals(Game.CORE, ZoneManager.get(game.level).zone(core.zoneId()).orElseThrow().anchor());

        // A structure core: rotated and mirrored, replacing the zone it was saved over.
        UUID old = copy.zoneId();
        // Mirror first, then rotation: FRONT_BACK turns (1, 2, 3, 4, 5, 6) into (1, 2, 3, 4, 6,
        // 5), and the clockwise quarter turn then gives (1, 2, 5, 6, 3, 4), the extents asserted
        // below.
        BlockState state = ModBlocks.CORE.get().defaultBlockState().mirror(Mirror.FRONT_BACK).rotate(Rotation.CLOCKWISE_90);
        game.level.setBlock(STRUCTURE, state, 3);
        CoreBlockEntity placed = game.core(STRUCTURE);
        placed.setupForStructure(CoreConfig.DEFAULT.withExtents(new Extents(1, 2, 3, 4, 5, 6)), old);
        game.host.tickServer(1);
        assertEquals(new Extents(1, 2, 5, 6, 3, 4), placed.config().extents());
        // Once the transform is baked into the extents, the block state's ROTATION and MIRROR are
        // expected back at NONE.
        assertEquals(Rotation.NONE, game.level.getBlockState(STRUCTURE).getValue(CoreBlock.ROTATION));
        assertEquals(Mirror.NONE, game.level.getBlockState(STRUCTURE).getValue(CoreBlock.MIRROR));
        assertTrue(placed.isArmed());
        // The id passed to setupForStructure names the zone to replace, and that zone must be gone
        // after the tick.
        assertFalse(ZoneManager.get(game.level).zone(old).isPresent());
    }
}
