// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
