// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.BlockStateModelSet;

public class ModelManager {
    private final BlockStateModelSet blockStateModels = new BlockStateModelSet();

    public BlockStateModelSet getBlockStateModelSet() {
        return blockStateModels;
    }
}
