// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) { super(properties); }
}
