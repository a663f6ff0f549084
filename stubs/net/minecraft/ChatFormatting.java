// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE
}
