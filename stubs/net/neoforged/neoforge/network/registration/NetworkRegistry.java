// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

// Stand-in: one local client in the same JVM. Payloads go through their codec to the other side's handler.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NetworkRegistry {
    private static final Map<Identifier, StreamCodec> CODECS = new HashMap<>();
    private static final Map<Identifier, IPayloadHandler> SERVER_HANDLERS = new HashMap<>();
    private static final Map<Identifier, IPayloadHandler> CLIENT_HANDLERS = new HashMap<>();
    private static final List<CustomPacketPayload> SENT_TO_CLIENT = new ArrayList<>();
    private static ServerPlayer serverPlayer;

    private NetworkRegistry() {
    }

    public static void reset() {
        CODECS.clear();
        SERVER_HANDLERS.clear();
        CLIENT_HANDLERS.clear();
        SENT_TO_CLIENT.clear();
        serverPlayer = null;
    }

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                                StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public static <T extends CustomPacketPayload> void registerServerHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        SERVER_HANDLERS.put(type.id(), handler);
    }

    public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        CLIENT_HANDLERS.put(type.id(), handler);
    }

    public static void setServerPlayer(ServerPlayer player) {
        serverPlayer = player;
    }

    // Recorded for any player; only the local player's client receives it.
    public static void sendToClient(ServerPlayer to, CustomPacketPayload payload) {
        SENT_TO_CLIENT.add(payload);
        deliver(payload, to == serverPlayer ? CLIENT_HANDLERS : Map.of(), Minecraft.getInstance().player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, SERVER_HANDLERS, serverPlayer);
    }

    public static Set<Identifier> clientBound() {
        return CLIENT_HANDLERS.keySet();
    }

    public static Set<Identifier> serverBound() {
        return SERVER_HANDLERS.keySet();
    }

    public static List<CustomPacketPayload> sentToClient() {
        return SENT_TO_CLIENT;
    }

    // Encodes the payload, decodes a copy and hands the copy to the receiving side's handler (if any).
    private static void deliver(CustomPacketPayload payload, Map<Identifier, IPayloadHandler> handlers, Player player) {
        Identifier id = payload.type().id();
        StreamCodec codec = CODECS.get(id);
        if (codec == null) throw new IllegalStateException("Unregistered payload " + id);
        // All of this runs in one call on the caller's thread, unlike NeoForge, where the bytes
        // cross the player's connection and the receiving side decodes and handles them later.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        Object received = codec.decode(buf);
        IPayloadHandler handler = handlers.get(id);
        if (handler != null) handler.handle((CustomPacketPayload) received, () -> player);
    }
}
