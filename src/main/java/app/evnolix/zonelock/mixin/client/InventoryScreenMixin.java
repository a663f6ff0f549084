package app.evnolix.zonelock.mixin.client;

import app.evnolix.zonelock.client.ZoneHud;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Renders the zone HUD beside the inventory screens. */
@Mixin({InventoryScreen.class, CreativeModeInventoryScreen.class})
abstract class InventoryScreenMixin {

    /** Width of the recipe book. */
    private static final int BOOK_WIDTH = 147;

    /** Horizontal shift of the inventory panel while the recipe book is open. */
    private static final int BOOK_OFFSET = 86;

    /** Height of the creative tab rows above and below the panel. */
    private static final int TAB_HEIGHT = 32;

    // Injected at the tail so the HUD is drawn after the screen's own contents.
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void zonelock$questCard(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        AbstractContainerScreenAccessor panel = (AbstractContainerScreenAccessor) this;
        // The cast goes through Object because the mixin class is not a subtype of the screen at
        // compile time.
        boolean creative = (Object) this instanceof CreativeModeInventoryScreen;

        int left = panel.zonelock$leftPos();
        int top = panel.zonelock$topPos();
        int bottom = top + panel.zonelock$imageHeight();

        if (creative) {
            // include the creative tab rows above and below the panel.
            top -= TAB_HEIGHT;
            bottom += TAB_HEIGHT;
        } else {
            // anchor at the panel position used while the recipe book is open, so the HUD does not move when it opens.
            int natural = (graphics.guiWidth() - BOOK_WIDTH) / 2 - BOOK_OFFSET;
            // Taking the smaller value keeps the left edge of whichever panel position is further
            // left.
            left = Math.min(left, natural);
        }

        ZoneHud.renderInInventory(graphics, left, top, bottom);
    }
}
