// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    public TntBlock(Properties properties) { super(properties); }
}
