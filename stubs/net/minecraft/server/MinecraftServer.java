// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private boolean singleplayer;

    public Iterable<ServerLevel> getAllLevels() { return levels; }

    public boolean isSingleplayer() { return singleplayer; }

    // Stand-in helper.
    public void addLevel(ServerLevel level) { levels.add(level); }
}
