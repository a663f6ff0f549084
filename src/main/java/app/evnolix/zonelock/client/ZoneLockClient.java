package app.evnolix.zonelock.client;

import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.ZoneGuard;

public final class ZoneLockClient {
	private ZoneLockClient () {}

	public static void init () {
		// The guard lives in common code; the client supplies the feedback handler.
		ZoneGuard.ClientFeedback.HANDLER = ZoneVisuals::barrierHit;
		ZoneLockConfig.load();
	}

	public static void onClientTick () {
		ZoneHud.tick();
		ZoneVisuals.tick();
	}

	public static void onDisconnect () {
		// Emptying the cache keeps zones from one server from showing on the next connection.
		ClientZoneCache.INDEX.clear();
	}
}
