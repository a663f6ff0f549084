// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
