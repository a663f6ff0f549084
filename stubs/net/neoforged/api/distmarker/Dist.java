// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
