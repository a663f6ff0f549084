package app.evnolix.zonelock.client;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.platform.Services;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** The client options, kept in a plain properties file in the config folder. */
public final class ZoneLockConfig {
	/** Whether walls near the player flare up even without the wand. */
	public static boolean nearbyWalls = true;

	private ZoneLockConfig () {}

	private static Path file () {
		return Services.PLATFORM.configDir().resolve(ZoneLock.MOD_ID + "-client.properties");
	}

	/** A missing or unreadable file keeps the defaults. */
	public static void load () {
		Path file = file();
		if (!Files.isRegularFile(file)) return;
		Properties props = new Properties();
		try (Reader reader = Files.newBufferedReader(file)) {
			props.load(reader);
		} catch (IOException | IllegalArgumentException e) {
			ZoneLock.LOG.warn("Could not read {}, keeping the defaults", file, e);
			return;
		}
		nearbyWalls = Boolean.parseBoolean(props.getProperty("nearbyWalls", String.valueOf(nearbyWalls)));
	}

	public static void save () {
		Path file = file();
		Properties props = new Properties();
		props.setProperty("nearbyWalls", String.valueOf(nearbyWalls));
		try {
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				props.store(writer, "Zone Lock client options");
			}
		} catch (IOException e) {
			ZoneLock.LOG.warn("Could not write {}", file, e);
		}
	}
}
