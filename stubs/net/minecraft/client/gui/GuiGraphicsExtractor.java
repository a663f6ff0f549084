// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.Nullable;

/** Records what is drawn: text as strings, and counts of fills and sprites/items. */
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();
    private int fills;
    private int blits;
    private @Nullable Component tooltip;

    public int guiWidth() {
        return Minecraft.getInstance().getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return Minecraft.getInstance().getWindow().getGuiScaledHeight();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void outline(int x, int y, int width, int height, int color) {
        fills += 4;
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blits++;
    }

    public void item(ItemStack stack, int x, int y) {
        blits++;
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        tooltip = text;
    }

    /** Stand-in helpers: what was drawn. */
    public List<String> texts() {
        return texts;
    }

    public int fills() {
        return fills;
    }

    public int blits() {
        return blits;
    }

    public @Nullable Component tooltip() {
        return tooltip;
    }
}
