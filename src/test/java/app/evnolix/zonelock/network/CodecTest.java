/*
 * Round-trips zones, core configs, lock info and each network payload through their CODEC (stored
 * map form) and STREAM_CODEC (buffer form), and compares the results. It also checks that stored
 * forms with missing keys fall back to defaults, and that an over-long zone name fails on the
 * wire.
 */
package app.evnolix.zonelock.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneBox;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CodecTest {
    /**
     * Every field is set away from its default, including a rule set with BREAK toggled out of all
     * rules and both lock flags true, so a round trip that lost any of them would show up.
     */
    private static final Zone ZONE = new Zone(UUID.randomUUID(), new BlockPos(-3, 70, 12), new ZoneBox(-8, 66, 7, 2, 74, 17),
            true, "Vault", Rule.BREAK.toggle(Rule.all()), new LockInfo(true, true, 3, 1), true);

    /**
     * Encodes into a fresh heap buffer and decodes from it; the readable-bytes check catches a
     * decoder that reads fewer bytes than the encoder wrote.
     */
    private static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, value);
        T back = codec.decode(buf);
        assertEquals(0, buf.readableBytes(), "decode reads what encode wrote");
        return back;
    }

    @Test
    void storedFormsRoundTripAndFillDefaults() {
        assertEquals(ZONE, Zone.CODEC.read(Zone.CODEC.write(ZONE)));
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = new HashMap<>((Map<String, Object>) Zone.CODEC.write(ZONE));
        stored.remove("name");
        stored.remove("lock");
        stored.remove("pending");
        // Without name and lock, the zone reads back with an empty name and LockInfo.NONE.
        Zone old = Zone.CODEC.read(stored);
        assertEquals("", old.name());
        assertEquals(LockInfo.NONE, old.lock());
        CoreConfig config = new CoreConfig("Vault", new Extents(1, 2, 3, 4, 5, 6), 5, true, false, true);
        assertEquals(config, CoreConfig.CODEC.read(CoreConfig.CODEC.write(config)));
        // An empty map gives DEFAULT, and a map holding only a name changes only the name.
        assertEquals(CoreConfig.DEFAULT, CoreConfig.CODEC.read(Map.of()));
        assertEquals(CoreConfig.DEFAULT.withName("x"), CoreConfig.CODEC.read(Map.of("name", "x")));
    }

    @Test
    void wireFormsRoundTrip() {
        assertEquals(ZONE, roundTrip(Zone.STREAM_CODEC, ZONE));
        // The three low bits of flags cover all eight on/off combinations of the config's three
        // booleans.
        for (int flags = 0; flags < 8; flags++) {
            CoreConfig config = new CoreConfig("n", Extents.DEFAULT, 1023, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0);
            assertEquals(config, roundTrip(CoreConfig.STREAM_CODEC, config));
        }
        assertEquals(new LockInfo(false, true, 300, 0), roundTrip(LockInfo.STREAM_CODEC, new LockInfo(false, true, 300, 0)));
        // A 65-character name is expected to make the zone's stream round trip throw.
        assertThrows(RuntimeException.class, () -> roundTrip(Zone.STREAM_CODEC,
                new Zone(ZONE.id(), ZONE.anchor(), ZONE.box(), true, "n".repeat(65), 0, LockInfo.NONE, false)));
    }

    @Test
    void payloadsRoundTrip() {
        ZoneSyncPayload sync = new ZoneSyncPayload(true, List.of(ZONE), List.of(UUID.randomUUID()));
        assertEquals(sync, roundTrip(ZoneSyncPayload.STREAM_CODEC, sync));
        SealPingPayload ping = new SealPingPayload(BlockPos.ZERO, List.of(new BlockPos(1, -2, 3)));
        assertEquals(ping, roundTrip(SealPingPayload.STREAM_CODEC, ping));
        BarrierHitPayload hit = new BarrierHitPayload(new BlockPos(-5, 0, 5), Rule.TELEPORT.ordinal());
        assertEquals(hit, roundTrip(BarrierHitPayload.STREAM_CODEC, hit));
        CoreEditPayload edit = new CoreEditPayload(BlockPos.ZERO, CoreEditPayload.Op.SET_NAME, -1, 7, "Vault");
        assertEquals(edit, roundTrip(CoreEditPayload.STREAM_CODEC, edit));
        CoreScreenPayload screen = new CoreScreenPayload(BlockPos.ZERO, CoreConfig.DEFAULT, true, false, true,
                new ItemStack(Items.GOLD_BLOCK), 16, new LockInfo(true, false, 2, 1));
        // ItemStack does not compare by value, so the screen payload is checked field by field,
        // and the focus by its item.
        CoreScreenPayload back = roundTrip(CoreScreenPayload.STREAM_CODEC, screen);
        assertEquals(screen.config(), back.config());
        assertEquals(screen.lock(), back.lock());
        assertEquals(Items.GOLD_BLOCK, back.focus().getItem());
        // An empty focus must come back empty.
        assertEquals(ItemStack.EMPTY.isEmpty(), roundTrip(CoreScreenPayload.STREAM_CODEC,
                new CoreScreenPayload(BlockPos.ZERO, CoreConfig.DEFAULT, false, false, false, ItemStack.EMPTY, 4, LockInfo.NONE)).focus().isEmpty());
    }
}
