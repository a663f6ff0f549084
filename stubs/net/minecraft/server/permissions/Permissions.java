// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");

    private Permissions() {
    }
}
