// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = Set.of("minecraft", "neoforge", "zonelock");

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
