/*
 * Central table of payload types. Client-bound entries pair a type with its codec, while the
 * single server-bound entry also names the method that handles it on the server.
 */
package app.evnolix.zonelock.network;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
import net.minecraft.server.level.ServerPlayer;

/**
 * Declares every payload type with its codec, split by direction; server-bound
 * payloads also carry their handler.
 */
public final class ModPayloads {
    public record ToClient<T extends CustomPacketPayload>(Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}

    /**
     * The shared type parameter T binds the type, codec and handler to one payload class. A codec
     * or handler written for a different payload therefore fails to compile.
     */
    public record ToServer<T extends CustomPacketPayload>(
            Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {}

    public static final List<ToClient<?>> TO_CLIENT = List.of(
            new ToClient<>(ZoneSyncPayload.TYPE, ZoneSyncPayload.STREAM_CODEC),
            new ToClient<>(SealPingPayload.TYPE, SealPingPayload.STREAM_CODEC),
            new ToClient<>(BarrierHitPayload.TYPE, BarrierHitPayload.STREAM_CODEC),
            new ToClient<>(CoreScreenPayload.TYPE, CoreScreenPayload.STREAM_CODEC));

    /**
     * CoreEdit is the only payload a client may send. Its handler receives the decoded payload
     * together with the sending player.
     */
    public static final List<ToServer<?>> TO_SERVER = List.of(
            new ToServer<>(CoreEditPayload.TYPE, CoreEditPayload.STREAM_CODEC, ServerPayloadHandler::handleCoreEdit));

    private ModPayloads() {}
}
