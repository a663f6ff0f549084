// Stand-in for Minecraft (plain replacement).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean destroyBlock(BlockPos pos) {
        return player.level().destroyBlock(pos, !player.isCreative(), player, 512);
    }
}
