// Stand-in for Minecraft (plain replacement).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
