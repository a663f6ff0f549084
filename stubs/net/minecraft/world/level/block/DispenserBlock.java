// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

public class DispenserBlock extends Block {
    public DispenserBlock(Properties properties) { super(properties); }
}
