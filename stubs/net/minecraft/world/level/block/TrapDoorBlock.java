// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) { super(properties); }
}
