// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface BlockStateModel {
    void collectParts(RandomSource random, List<BlockStateModelPart> parts);
}
