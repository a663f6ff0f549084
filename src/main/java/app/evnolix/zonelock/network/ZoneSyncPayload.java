/*
 * Client-bound zone update that carries a replace flag, a list of zones and a list of removed
 * UUIDs.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.zone.Zone;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ZoneSyncPayload(boolean replace, List<Zone> zones, List<UUID> removed)
        implements CustomPacketPayload {
    public static final Type<ZoneSyncPayload> TYPE = new Type<>(ZoneLock.id("zone_sync"));

    /**
     * Encoded as one boolean, then the zones and the UUIDs, each as a VarInt count followed by
     * their elements. Both lists decode into new ArrayLists, and either may be empty.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ZoneSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, ZoneSyncPayload::replace,
            Zone.STREAM_CODEC.apply(ByteBufCodecs.collection(ArrayList::new)), ZoneSyncPayload::zones,
            UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.collection(ArrayList::new)), ZoneSyncPayload::removed,
            ZoneSyncPayload::new);

    @Override
    public Type<ZoneSyncPayload> type() {
        return TYPE;
    }
}
