// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateModelSet {
    /** Stand-in: models put here by tests; every other state has a model without parts. */
    public final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public BlockStateModel get(BlockState state) {
        return models.getOrDefault(state, (random, parts) -> { });
    }
}
