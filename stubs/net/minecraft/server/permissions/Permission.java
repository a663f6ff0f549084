// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.permissions;

public record Permission(String id) {
}
