// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

import org.jspecify.annotations.Nullable;

public class CommandSourceStack {
    private final ServerLevel level;
    private final PermissionSet permissions;
    private final List<Component> messages = new ArrayList<>();

    // Stand-in constructor.
    public CommandSourceStack(ServerLevel level, @Nullable ServerPlayer player, PermissionSet permissions) {
        this.level = level;
        this.permissions = permissions;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // Only stores the message and ignores allowLogging, unlike Minecraft, which sends it to
        // the source and may broadcast it.
        messages.add(message.get());
    }

    // Stand-in helper: all feedback in order.
    public List<Component> messages() {
        return messages;
    }
}
