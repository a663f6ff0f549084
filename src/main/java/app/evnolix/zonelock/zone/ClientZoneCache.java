/*
 * Holds one static zone index that client-side code reads and fills; the class cannot be
 * instantiated.
 */
package app.evnolix.zonelock.zone;

/**
 * Client-side zone index.
 */
public final class ClientZoneCache {
	public static final ZoneIndex INDEX = new ZoneIndex();

	private ClientZoneCache() {
	}
}
