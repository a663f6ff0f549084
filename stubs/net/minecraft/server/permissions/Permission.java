// Stand-in for Minecraft (plain replacement).
package net.minecraft.server.permissions;

public record Permission(String id) {
}
