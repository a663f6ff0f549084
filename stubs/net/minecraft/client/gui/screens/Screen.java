// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.jspecify.annotations.Nullable;

public class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft = Minecraft.getInstance();
    protected Font font = minecraft.font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private @Nullable AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by setScreen: sizes the screen and builds its widgets. */
    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        focused = null;
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The widgets in the order they were added. */
    public List<AbstractWidget> children() {
        return widgets;
    }

    public void setFocused(@Nullable AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    /** Escape closes; other keys go to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here, while the game closes only when shouldCloseOnEsc allows it
        // and also moves focus with Tab and the arrow keys.
        if (event.key() == 256) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(event);
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public void removed() {
    }
}
