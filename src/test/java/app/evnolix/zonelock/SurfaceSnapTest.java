/*
 * Runs SurfaceSnapProcessor.processBlock on single block infos and checks where tagged blocks
 * land. A tagged block moves to the ground surface plus the layer stored in its tag, and the tag
 * is removed from its block entity data. It is dropped (null) when the move is too long or it
 * would end up in water. An untagged info comes back as the same object.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.evnolix.zonelock.registry.ModWorldgen;
import app.evnolix.zonelock.worldgen.SurfaceSnapProcessor;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.junit.jupiter.api.Test;

class SurfaceSnapTest {
    /**
     * Builds a stone info whose only block entity data is the snap tag holding the given layer.
     */
    private static StructureBlockInfo tagged(BlockPos pos, int layer) {
        CompoundTag tag = new CompoundTag();
        tag.putInt(SurfaceSnapProcessor.TAG, layer);
        return new StructureBlockInfo(pos, Blocks.STONE.defaultBlockState(), tag);
    }

    /** J18: tagged blocks snap to the ground, dropped past max_step or into fluid; others untouched. */
    @Test
    void snapsTaggedBlocksToTheSurface() {
        Game game = Game.start();
        // Reading an empty map gives the processor with its default settings.
        SurfaceSnapProcessor processor = ModWorldgen.SURFACE_SNAP.get().read(Map.of());
        game.level.setBlock(new BlockPos(0, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        BlockPos pivot = BlockPos.ZERO;
        StructurePlaceSettings settings = new StructurePlaceSettings();

        // Stone at y 65 is the surface, so layer 1 puts the block at 66, four below its start at
        // 70.
        StructureBlockInfo snapped = processor.processBlock(game.level, pivot, pivot, pivot, tagged(new BlockPos(0, 70, 0), 1), settings);
        assertEquals(new BlockPos(0, 66, 0), snapped.pos());
        // Once the tag is removed nothing is left, so the data becomes null rather than an empty
        // tag.
        assertNull(snapped.nbt());
        StructureBlockInfo chest = tagged(new BlockPos(0, 70, 0), 1);
        chest.nbt().put("LootTable", "minecraft:chests/simple_dungeon");
        CompoundTag kept = processor.processBlock(game.level, pivot, pivot, pivot, chest, settings).nbt();
        assertEquals(List.of(false, true), List.of(kept.contains(SurfaceSnapProcessor.TAG), kept.contains("LootTable")),
                "only the tag is left out of the block entity data");
        // From y 80 the drop to 66 is 14 blocks, past the default max_step, so the block is
        // discarded.
        assertNull(processor.processBlock(game.level, pivot, pivot, pivot, tagged(new BlockPos(0, 80, 0), 1), settings));
        StructureBlockInfo plain = new StructureBlockInfo(new BlockPos(0, 90, 0), Blocks.STONE.defaultBlockState(), null);
        assertSame(plain, processor.processBlock(game.level, pivot, pivot, pivot, plain, settings));

        // During generation the ocean floor counts: a block above it would land in the water.
        Level generating = new Level(false) { };
        generating.setBlock(new BlockPos(5, 58, 0), Blocks.STONE.defaultBlockState(), 3);
        generating.setBlock(new BlockPos(5, 59, 0), Blocks.WATER.defaultBlockState(), 3);
        // The floor is the stone at 58, so layer 1 lands at 59 in the water and the block is
        // dropped, while layer 0 takes the floor block's own spot at 58.
        assertNull(processor.processBlock(generating, pivot, pivot, pivot, tagged(new BlockPos(5, 60, 0), 1), settings));
        assertEquals(new BlockPos(5, 58, 0),
                processor.processBlock(generating, pivot, pivot, pivot, tagged(new BlockPos(5, 60, 0), 0), settings).pos());
    }
}
