// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    // The game folder is -Dzonelock.gameDir (default "run"); the directory is created if missing.
    public Path get() {
        Path path = Path.of(System.getProperty("zonelock.gameDir", "run"), "config");
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
