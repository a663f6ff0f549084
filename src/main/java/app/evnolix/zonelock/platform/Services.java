/*
 * Finds the loader helpers once, while the class initialises, through ServiceLoader using this
 * class's loader, and keeps the first provider found. If no provider exists, an
 * IllegalStateException is thrown during initialisation.
 */
package app.evnolix.zonelock.platform;

import java.util.ServiceLoader;

/** The loader-specific helpers, found through META-INF/services. */
public final class Services {
    public static final PlatformHelper PLATFORM = load(PlatformHelper.class);
    public static final NetworkHelper NETWORK = load(NetworkHelper.class);

    private Services() {
    }

    private static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()));
    }
}
