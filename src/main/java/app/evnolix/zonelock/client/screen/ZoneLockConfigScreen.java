/*
 * Shows a settings screen with one on/off toggle for the nearby-walls option and a Done button.
 * Flipping the toggle writes the value into ZoneLockConfig's static field and saves it straight
 * away. Closing returns to the screen that opened this one.
 */
package app.evnolix.zonelock.client.screen;

import app.evnolix.zonelock.client.ZoneLockConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The settings screen for the {@link ZoneLockConfig} options. */
public class ZoneLockConfigScreen extends Screen {

    /**
     * The screen to return to on close; it may be null, and onClose passes it on unchanged.
     */
    private final @Nullable Screen parent;

    public ZoneLockConfigScreen(@Nullable Screen parent) {
        super(Component.translatable("options.zonelock.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The toggle starts from the field's current value. Each flip is saved at once, so leaving
        // by Escape or Done keeps the change with no further save.
        this.addRenderableWidget(CycleButton.onOffBuilder(ZoneLockConfig.nearbyWalls)
                .create(this.width / 2 - 155, this.height / 6 + 24, 310, 20,
                        Component.translatable("options.zonelock.nearby_walls"), (button, value) -> {
                    ZoneLockConfig.nearbyWalls = value;
                    ZoneLockConfig.save();
                }))
                .setTooltip(Tooltip.create(Component.translatable("options.zonelock.nearby_walls.tooltip")));

        // Done goes through onClose, the same path Escape takes, so both return to the parent.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
                .bounds(this.width / 2 - 100, this.height / 6 + 168, 200, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.parent);
    }
}
