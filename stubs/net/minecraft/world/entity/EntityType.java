// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public record EntityType<T extends Entity>(float width, float height, float eyeHeight) {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F, 1.62F);
}
