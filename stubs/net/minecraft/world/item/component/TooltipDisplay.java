// Stand-in for Minecraft (plain replacement).
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
