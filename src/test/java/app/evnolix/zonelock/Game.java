package app.evnolix.zonelock;

import app.evnolix.zonelock.block.CoreBlockEntity;

import host.HostExample;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The mod booted in the host example, with a player who acts as the game lets them. */
final class Game {
    static final BlockPos CORE = new BlockPos(0, 64, 0);

    final HostExample host;
    final ServerLevel level;
    final ServerPlayer player;

    private Game(HostExample host) {
        this.host = host;
        this.level = host.level;
        this.player = host.player;
    }

    /** A fresh host with its own config folder; the player stands outside the zones used here. */
    static Game start() {
        try {
            System.setProperty("zonelock.gameDir", Files.createTempDirectory("zonelock").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Game game = new Game(HostExample.boot());
        game.moveTo(20.5, 64, 0.5);
        return game;
    }

    /** Creative with gamemaster rights: the map-maker. */
    Game mapMaker() {
        player.setGameMode(GameType.CREATIVE);
        player.setPermissions(PermissionSet.of(true));
        return this;
    }

    void moveTo(double x, double y, double z) {
        host.moveTo(x, y, z);
    }

    /** Looks along yRot (0 south, 90 west, -90 east) and xRot (down positive), on both sides. */
    void look(float yRot, float xRot) {
        player.setYRot(yRot);
        player.setXRot(xRot);
        host.minecraft.player.setYRot(yRot);
        host.minecraft.player.setXRot(xRot);
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    void emptyHand() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** Uses the main hand on the top face of the block at pos, as the game does. */
    InteractionResult use(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    /** Places a block item at pos (air there is replaced) and runs the next tick. */
    void place(BlockPos pos, Item item) {
        hold(item);
        use(pos);
        host.tickServer(1);
    }

    CoreBlockEntity core(BlockPos pos) {
        return (CoreBlockEntity) level.getBlockEntity(pos);
    }

    List<String> overlays() {
        return player.overlayMessages().stream().map(Component::getString).toList();
    }
}
