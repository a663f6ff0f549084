// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import org.jspecify.annotations.Nullable;

// An interface here, so the mod's record processor can implement it.
public interface StructureProcessor {
    StructureTemplate.@Nullable StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pivot,
            BlockPos localPos, StructureTemplate.StructureBlockInfo relative, StructurePlaceSettings settings);

    MapCodec<? extends StructureProcessor> codec();
}
