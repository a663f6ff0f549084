/*
 * NeoForge implementation of NetworkHelper: each method forwards the payload to NeoForge's
 * distributor for that direction.
 */
package app.evnolix.zonelock.neoforge;

import app.evnolix.zonelock.platform.NetworkHelper;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgeNetworkHelper implements NetworkHelper {
    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // This goes through the client-side distributor, so it is only meant to be called on the
        // client.
        ClientPacketDistributor.sendToServer(payload);
    }
}
