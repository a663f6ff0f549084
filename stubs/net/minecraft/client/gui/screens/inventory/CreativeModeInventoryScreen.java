// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(Player player) {
        // Reuses the player's open menu, where the game builds an item picker menu.
        super(player.containerMenu, player.getInventory(), Component.empty(), 195, 136);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
