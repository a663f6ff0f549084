// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    private BlockStateProperties() { }
}
