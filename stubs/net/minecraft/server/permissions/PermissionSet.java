// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.permissions;

public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = permission -> false;
    PermissionSet ALL_PERMISSIONS = permission -> true;

    boolean hasPermission(Permission permission);

    /** Stand-in helper: a gamemaster has every permission the mod asks about. */
    static PermissionSet of(boolean gamemaster) {
        return gamemaster ? ALL_PERMISSIONS : NO_PERMISSIONS;
    }
}
