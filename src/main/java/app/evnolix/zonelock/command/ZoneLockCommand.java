/*
 * Registers /zonelock list for sources with gamemaster permission. It reads every zone in the
 * source level's ZoneManager index and sends either a single "none" line, or a header with the
 * count followed by one entry per zone. The command returns the number of zones.
 */
package app.evnolix.zonelock.command;

import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneManager;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/** {@code /zonelock list}: the zones of the source's level, for gamemasters. */
public final class ZoneLockCommand {
    private ZoneLockCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // A source without the permission cannot see the node at all, so running the command fails
        // with a syntax error rather than a denial message.
        dispatcher.register(Commands.literal("zonelock")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("list").executes(context -> list(context.getSource()))));
    }

    private static int list(CommandSourceStack source) {
        Collection<Zone> zones = ZoneManager.get(source.getLevel()).index().all();
        if (zones.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("commands.zonelock.list.none"), false);
            return 0;
        }
        source.sendSuccess(() -> Component.translatable("commands.zonelock.list.header", zones.size()), false);
        for (Zone zone : zones) {
            // A blank name, including one made only of spaces, falls back to the zone id.
            String name = zone.name().isBlank() ? zone.id().toString() : zone.name();
            String anchor = zone.anchor().getX() + ", " + zone.anchor().getY() + ", " + zone.anchor().getZ();
            // Active takes precedence over pending: a zone that reports both shows as active.
            Component state = Component.translatable(zone.active() ? "commands.zonelock.list.active"
                    : zone.pending() ? "commands.zonelock.list.pending" : "commands.zonelock.list.inactive");
            source.sendSuccess(() -> Component.translatable("commands.zonelock.list.entry", name, anchor, state,
                    zone.lock().sealsLit(), zone.lock().sealsTotal()), false);
        }
        // The result is 0 when no zones exist and otherwise the entry count, for example 1 for a
        // single zone.
        return zones.size();
    }
}
