// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package com.mojang.blaze3d.platform;

/** An 854 x 480 window. */
public class Window {
    private double guiScale = 2.0;

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(854 / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(480 / guiScale);
    }
}
