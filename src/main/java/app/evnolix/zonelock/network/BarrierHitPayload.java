/*
 * Client-bound payload, as listed in ModPayloads, that carries a block position and an integer
 * reason code. Its codec encodes the record field by field.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.ZoneLock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record BarrierHitPayload(BlockPos pos, int reason) implements CustomPacketPayload {
    public static final Type<BarrierHitPayload> TYPE = new Type<>(ZoneLock.id("barrier_hit"));

    /**
     * The position is written first and the reason follows as a VarInt. Decoding reads them back
     * in that order into the canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BarrierHitPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BarrierHitPayload::pos,
            ByteBufCodecs.VAR_INT, BarrierHitPayload::reason,
            BarrierHitPayload::new);

    @Override
    public Type<BarrierHitPayload> type() {
        return TYPE;
    }
}
