// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Component> overlayMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    /** Stand-in helper: every overlay message sent to this player. */
    public List<Component> overlayMessages() {
        return overlayMessages;
    }

    /**
     * The screen is opened by a direct call on the same side instead of a packet sent to the
     * client, as Minecraft does.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        MenuScreens.openFromServer(menu.getType(), containerCounter, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    // Mixin target: respawn at the recorded spawn point.
    public static Optional<BlockPos> findRespawnAndUseSpawnBlock(ServerLevel level, RespawnConfig config,
            boolean useCharge) {
        // The recorded position is always returned without checking for a bed or respawn anchor
        // there, unlike Minecraft, which can give an empty result.
        return Optional.of(config.respawnData().pos());
    }

    public record RespawnConfig(RespawnData respawnData) {
    }

    public record RespawnData(BlockPos pos) {
    }
}
