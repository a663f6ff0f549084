// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) { super(properties); }
}
