/*
 * Reads a container screen's panel position and size. Callers cast the screen to this interface,
 * as InventoryScreenMixin does, to place drawing next to the panel.
 */
package app.evnolix.zonelock.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the container screen's panel geometry. */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    @Accessor("leftPos") int zonelock$leftPos();

    @Accessor("topPos") int zonelock$topPos();

    @Accessor("imageWidth") int zonelock$imageWidth();

    @Accessor("imageHeight") int zonelock$imageHeight();
}
