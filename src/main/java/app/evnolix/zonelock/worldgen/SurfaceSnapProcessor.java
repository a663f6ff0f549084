package app.evnolix.zonelock.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Moves blocks tagged with {@link #TAG} onto the local terrain surface, keeping their authored layer
 * height above the ground.
 */
public record SurfaceSnapProcessor(int maxStep) implements StructureProcessor {
	public static final String TAG = "zonelock_surface";
	public static final MapCodec<SurfaceSnapProcessor> MAP_CODEC = RecordCodecBuilder
			.mapCodec(i -> i.group(Codec.INT.optionalFieldOf("max_step", 6).forGetter(SurfaceSnapProcessor::maxStep))
					.apply(i, SurfaceSnapProcessor::new));

	@Override
	public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pivot,
			BlockPos localPos, StructureTemplate.StructureBlockInfo relative, StructurePlaceSettings settings) {
		// Only blocks whose NBT carries the tag are moved; every other block passes through
		// unchanged.
		CompoundTag data = relative.nbt();
		if (data == null || !data.contains(TAG)) {
			return relative;
		}
		// A layer of 0 puts the block at the top surface block itself, replacing it.
		int layer = data.getIntOr(TAG, 0);
		BlockPos ideal = relative.pos();
		// A live server level uses the finished surface without leaves. Any other reader, as
		// during world generation, uses the generation-time ocean floor map.
		Heightmap.Types type = level instanceof ServerLevel
				? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : Heightmap.Types.OCEAN_FLOOR_WG;
		// Top block of the surface column under this block.
		int ground = level.getHeight(type, ideal.getX(), ideal.getZ()) - 1;
		// The surface is too far from the authored height, so skip the block.
		if (Math.abs(ground - (ideal.getY() - layer)) > this.maxStep) {
			return null;
		}
		// Example: ideal y 70, layer 1 and ground 66 give a gap of 3, within the default step of
		// 6, so the block lands at y 67.
		BlockPos target = new BlockPos(ideal.getX(), ground + layer, ideal.getZ());
		// Blocks above the ground are dropped when they would land in fluid.
		if (layer > 0 && !level.getFluidState(target).isEmpty()) {
			return null;
		}
		// Only the tag is left out of the returned NBT, so it does not reach the placed block; any
		// other block entity data, such as a loot table, stays.
		CompoundTag rest = data.copy();
		rest.remove(TAG);
		return new StructureTemplate.StructureBlockInfo(target, relative.state(), rest.isEmpty() ? null : rest);
	}

	@Override
	public MapCodec<SurfaceSnapProcessor> codec() {
		return MAP_CODEC;
	}
}
