/*
 * NeoForge implementation of PlatformHelper, answering each question through FML: mod list,
 * environment and config path. menuType and openMenu form a pair: openMenu writes the core's block
 * position into the extra buffer, and the menu type's factory reads it back on the client and
 * passes it to the MenuFactory. Both sides must write and read the same fields in the same order.
 * ZoneLockConfig resolves its properties file against configDir.
 */
package app.evnolix.zonelock.neoforge;

import app.evnolix.zonelock.platform.PlatformHelper;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public class NeoForgePlatformHelper implements PlatformHelper {
    @Override
    public String loaderName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // A development environment is defined as any environment that is not production.
        return !FMLEnvironment.isProduction();
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    /** The client reads back the block position that openMenu writes. */
    @Override
    public <T extends AbstractContainerMenu> MenuType<T> menuType(MenuFactory<T> factory) {
        return IMenuTypeExtension.create((id, inventory, buf) -> factory.create(id, inventory, buf.readBlockPos()));
    }

    @Override
    public void openMenu(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.openMenu(provider, buf -> buf.writeBlockPos(pos));
    }
}
