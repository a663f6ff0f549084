/*
 * Collects the ZoneSyncPayloads that the network registry records as sent to the client, and
 * checks when ZoneManager sends them and what they carry. Edits are queued and go out as one
 * payload per flush or server tick. A full replacing set goes out on join, dimension change,
 * respawn and sendAll. ClientZoneCache.INDEX, which the sent payloads fill, is emptied on logout.
 * Seal tracking must keep each zone's seal counters in step with the seals inside its box.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.network.ZoneSyncPayload;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneBox;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class SyncTest {
    /**
     * Every ZoneSyncPayload sent so far, in send order.
     */
    private static List<ZoneSyncPayload> syncs() {
        return NetworkRegistry.sentToClient().stream().filter(ZoneSyncPayload.class::isInstance)
                .map(ZoneSyncPayload.class::cast).toList();
    }

    /**
     * The newest sync; throws if none has been sent.
     */
    private static ZoneSyncPayload last() {
        List<ZoneSyncPayload> syncs = syncs();
        return syncs.get(syncs.size() - 1);
    }

    /**
     * A zone centred on (x, 64, 0) with a 5 by 5 by 5 box and zero seal counters.
     */
    private static Zone zone(int x) {
        return new Zone(UUID.randomUUID(), new BlockPos(x, 64, 0), new ZoneBox(x - 2, 62, -2, x + 2, 66, 2), true, "",
                0, LockInfo.NONE.withSeals(0, 0), false);
    }

    /** J13: full set on join, dimension change and respawn; changes flushed once a tick; cleared on logout. */
    @Test
    void syncsZonesToTheClient() {
        Game game = Game.start();
        assertTrue(last().replace(), "the join sends the full set");
        game.place(Game.CORE, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        int sent = syncs().size();
        core.setConfig(core.config().withName("A"));
        core.setConfig(core.config().withName("B"));
        // Both renames stay queued until the tick, then go out as one payload carrying the final
        // name.
        assertEquals(sent, syncs().size());
        game.host.tickServer(1);
        assertEquals(sent + 1, syncs().size());
        assertEquals("B", ClientZoneCache.INDEX.get(core.zoneId()).orElseThrow().name());

        ClientZoneCache.INDEX.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(game.player));
        // The cache was cleared just before, so its single zone must come from the full resend.
        assertEquals(1, ClientZoneCache.INDEX.all().size());
        ClientZoneCache.INDEX.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(game.player));
        assertEquals(1, ClientZoneCache.INDEX.all().size());
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(ClientZoneCache.INDEX.isEmpty());
    }

    @Test
    void sealsDriveTheZoneCounters() {
        Game game = Game.start();
        ZoneManager manager = ZoneManager.get(game.level);
        Zone zone = manager.put(zone(0));
        // Only the first two positions lie in the box from -2 to 2; (9, 64, 0) is outside and
        // counts toward nothing.
        manager.trackSeal(new BlockPos(1, 64, 0), true);
        manager.trackSeal(new BlockPos(-1, 64, 0), false);
        manager.trackSeal(new BlockPos(9, 64, 0), true);
        // Two seals inside, one of them lit, give a total of 2 and a lit count of 1.
        assertEquals(new LockInfo(false, false, 2, 1), manager.zone(zone.id()).orElseThrow().lock());
        manager.trackSeal(new BlockPos(-1, 64, 0), true);
        manager.untrackSeal(new BlockPos(1, 64, 0));
        // Relighting (-1, 64, 0) and untracking (1, 64, 0) leaves one seal, and it is lit.
        assertEquals(new LockInfo(false, false, 1, 1), manager.zone(zone.id()).orElseThrow().lock());
        // put recounts, whatever counters the zone carries.
        assertEquals(1, manager.put(zone.withLock(LockInfo.NONE.withSeals(7, 7))).lock().sealsTotal());
    }

    @Test
    void flushSendsEachChangeOnceAndRemovalsWin() {
        Game game = Game.start();
        ZoneManager manager = ZoneManager.get(game.level);
        Zone kept = manager.put(zone(0));
        Zone dropped = manager.put(zone(20));
        // dropped is put and removed before the flush, so only its removal is sent.
        manager.remove(dropped.id());
        manager.flush(game.level);
        assertEquals(List.of(kept), last().zones());
        assertEquals(List.of(dropped.id()), last().removed());
        assertFalse(last().replace());

        int sent = syncs().size();
        // Putting back an equal zone counts as no change.
        manager.put(kept);
        manager.flush(game.level);
        assertEquals(sent, syncs().size(), "an unchanged put queues nothing");

        // A remove followed by a put of the same zone in one batch leaves only the put.
        manager.remove(kept.id());
        manager.put(kept);
        manager.flush(game.level);
        assertEquals(List.of(kept), last().zones(), "a put after a removal cancels it");
        assertTrue(last().removed().isEmpty());

        manager.sendAll(game.player);
        assertTrue(last().replace());
        assertEquals(List.of(kept), last().zones());
    }
}
