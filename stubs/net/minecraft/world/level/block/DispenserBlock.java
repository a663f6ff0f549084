// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class DispenserBlock extends Block {
    public DispenserBlock(Properties properties) { super(properties); }
}
