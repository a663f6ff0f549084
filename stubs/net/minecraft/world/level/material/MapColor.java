// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_PURPLE = new MapColor();
}
