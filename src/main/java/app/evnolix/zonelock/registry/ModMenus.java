/*
 * Registers the core's menu type, handing its construction to the platform service with CoreMenu's
 * constructor so each loader builds the type its own way.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.menu.CoreMenu;
import app.evnolix.zonelock.platform.Services;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {
    public static final ModRegistry<MenuType<?>> MENUS = new ModRegistry<>(Registries.MENU);

    public static final RegistryEntry<MenuType<?>, MenuType<CoreMenu>> CORE =
            MENUS.register("amethyst_core", key -> Services.PLATFORM.menuType(CoreMenu::new));

    private ModMenus() {
    }
}
