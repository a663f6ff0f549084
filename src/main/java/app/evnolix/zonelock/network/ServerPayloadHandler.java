/*
 * Validates and applies core edits sent by clients. A request is dropped unless its position is
 * loaded, lies within 96 blocks and holds a core. Permission checks then decide whether the op
 * runs, and the sender's screen is refreshed afterward.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.zone.Rule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class ServerPayloadHandler {
    /**
     * Compared squared, as 9216, to avoid a square root.
     */
    private static final double MAX_DISTANCE_SQR = 96.0 * 96.0;

    private ServerPayloadHandler() {}

    /** Applies a core edit after checking range and permissions. */
    public static void handleCoreEdit(CoreEditPayload payload, ServerPlayer player) {
        BlockPos pos = payload.pos();
        if (!player.level().isLoaded(pos) || player.distanceToSqr(Vec3.atCenterOf(pos)) > MAX_DISTANCE_SQR) {
            return;
        }
        if (!(player.level().getBlockEntity(pos) instanceof CoreBlockEntity core)) {
            return;
        }
        // Players allowed to disarm may do so even without edit rights.
        if (payload.op() == CoreEditPayload.Op.DISARM && core.canDisarm(player)) {
            core.disarm();
            core.refreshScreen(player);
            return;
        }
        // A DISARM from a player who cannot disarm but can edit still reaches the DISARM case
        // below.
        if (!core.canEdit(player)) {
            return;
        }
        CoreConfig config = core.config();
        Direction[] dirs = Direction.values();
        switch (payload.op()) {
            case SET_EXTENT -> {
                // The index wraps over the six directions, so a = 7 picks index 1. Negative sizes
                // are clamped to 0.
                Direction dir = dirs[Math.floorMod(payload.a(), dirs.length)];
                core.setExtents(config.extents().with(dir, Math.max(0, payload.b())));
            }
            case TOGGLE_RULE -> {
                Rule[] rules = Rule.values();
                // The rule index wraps the same way before that rule's toggle is applied to the
                // current rules.
                core.setConfig(config.withRules(rules[Math.floorMod(payload.a(), rules.length)].toggle(config.rules())));
            }
            case SET_NAME -> core.setConfig(config.withName(payload.text().strip()));
            case DISARM -> core.disarm();
            case TOGGLE_CONFIG_LOCK -> {
                // Only map makers may toggle the config lock.
                if (CoreBlockEntity.isMapMaker(player)) {
                    core.setConfig(config.withConfigLocked(!config.configLocked()));
                }
            }
        }
        // This also runs when a config-lock toggle was refused, so the sender gets a fresh screen
        // after passing the edit check.
        core.refreshScreen(player);
    }
}
