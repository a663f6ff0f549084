/*
 * Server-bound edit request for the core at pos. One record shape serves every operation, and the
 * of helpers leave any unused fields at zero or empty.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.ZoneLock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server-bound core config edit; {@code op} selects how {@code a}, {@code b} and {@code text} are used. */
public record CoreEditPayload(BlockPos pos, Op op, int a, int b, String text) implements CustomPacketPayload {
    public enum Op { SET_EXTENT, TOGGLE_RULE, SET_NAME, DISARM, TOGGLE_CONFIG_LOCK }

    public static final Type<CoreEditPayload> TYPE = new Type<>(ZoneLock.id("core_edit"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CoreEditPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, CoreEditPayload::pos,
            ByteBufCodecs.VAR_INT.map(i -> Op.values()[Math.floorMod(i, Op.values().length)], Op::ordinal),
            CoreEditPayload::op,
            ByteBufCodecs.VAR_INT, CoreEditPayload::a,
            ByteBufCodecs.VAR_INT, CoreEditPayload::b,
            ByteBufCodecs.stringUtf8(128), CoreEditPayload::text,
            CoreEditPayload::new);

    /**
     * For ops that need no arguments, such as DISARM or TOGGLE_CONFIG_LOCK.
     */
    public static CoreEditPayload of(BlockPos pos, Op op) {
        return new CoreEditPayload(pos, op, 0, 0, "");
    }

    public static CoreEditPayload of(BlockPos pos, Op op, int a) {
        return new CoreEditPayload(pos, op, a, 0, "");
    }

    @Override
    public Type<CoreEditPayload> type() {
        return TYPE;
    }
}
