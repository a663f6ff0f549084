// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    public TntBlock(Properties properties) { super(properties); }
}
