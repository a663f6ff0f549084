// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen factories by menu type, filled by RegisterMenuScreensEvent. */
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** Stand-in: what the client does when the server opens a menu. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void openFromServer(MenuType<T> type, int containerId, Component title,
            RegistryFriendlyByteBuf data) {
        Minecraft mc = Minecraft.getInstance();
        Inventory inventory = mc.player.getInventory();
        T menu = type.create(containerId, inventory, data);
        mc.player.containerMenu = menu;
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (constructor != null) mc.setScreen(constructor.create(menu, inventory, title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
