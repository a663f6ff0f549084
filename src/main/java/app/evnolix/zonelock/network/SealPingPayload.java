/*
 * Client-bound payload that names one core position and a list of seal positions.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.ZoneLock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** A core's position together with the positions of its seals. */
public record SealPingPayload(BlockPos core, List<BlockPos> seals) implements CustomPacketPayload {
    public static final Type<SealPingPayload> TYPE = new Type<>(ZoneLock.id("seal_ping"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SealPingPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SealPingPayload::core,
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs.collection(ArrayList::new)), SealPingPayload::seals,
            SealPingPayload::new);

    @Override
    public Type<SealPingPayload> type() {
        return TYPE;
    }
}
