/*
 * Dispatches each server payload to its client-side handler by type. Zone syncs update the shared
 * zone cache and then refresh the HUD's zone. Seal pings and barrier hits go to the visual
 * effects, and core screen views go to the screen. Any other payload is ignored.
 */
package app.evnolix.zonelock.client;

import app.evnolix.zonelock.client.screen.CoreScreen;
import app.evnolix.zonelock.network.BarrierHitPayload;
import app.evnolix.zonelock.network.CoreScreenPayload;
import app.evnolix.zonelock.network.SealPingPayload;
import app.evnolix.zonelock.network.ZoneSyncPayload;
import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.Rule;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Applies server payloads to the client cache and renderers. */
public final class ClientPayloadHandler {
	private ClientPayloadHandler() {}

	public static void handle (CustomPacketPayload payload) {
		switch (payload) {
			case ZoneSyncPayload sync -> {
				// Clearing first makes a replacing sync start from an empty index, so the removals
				// and puts that follow apply to it.
				if (sync.replace()) ClientZoneCache.INDEX.clear();
				sync.removed().forEach(ClientZoneCache.INDEX::remove);
				sync.zones().forEach(ClientZoneCache.INDEX::put);
				ZoneHud.onZonesChanged();
			}
			case SealPingPayload ping -> ZoneVisuals.pingSeals(ping.core(), ping.seals());
			// floorMod maps any reason code, negative or too large, to a valid rule index; with
			// three rules, for example, -1 becomes 2.
			case BarrierHitPayload hit -> ZoneVisuals.barrierHit(hit.pos(),
					Rule.values()[Math.floorMod(hit.reason(), Rule.values().length)]);
			case CoreScreenPayload view -> CoreScreen.receive(view);
			default -> {}
		}
	}
}
