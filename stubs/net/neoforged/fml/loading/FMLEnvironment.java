// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
    private FMLEnvironment() {
    }

    // Runs here are development runs.
    public static boolean isProduction() {
        return false;
    }
}
