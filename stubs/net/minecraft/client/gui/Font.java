// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character is 6 pixels wide. */
public class Font {
    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
