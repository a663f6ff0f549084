// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
