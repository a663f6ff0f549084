/*
 * Gives a zone's reach from a center block as six per-face block counts, with a storage codec and
 * a network codec that both carry all six. Faces are read and replaced by Direction, clamped into
 * a range, and remapped by rotate and mirror so that extents written in structure space follow the
 * structure when it is placed. Every method returns a new instance or this.
 */
package app.evnolix.zonelock.zone;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/** Per-face extents of a zone, measured in blocks outward from its center. */
public record Extents(int up, int down, int north, int south, int east, int west) {
	/**
	 * With ZoneBox.around this gives a box 11 blocks across on both horizontal axes and 9 tall: 3
	 * below the center, the center itself and 5 above.
	 */
	public static final Extents DEFAULT = new Extents(5, 3, 5, 5, 5, 5);
	public static final Codec<Extents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.fieldOf("up").forGetter(Extents::up),
			Codec.INT.fieldOf("down").forGetter(Extents::down),
			Codec.INT.fieldOf("north").forGetter(Extents::north),
			Codec.INT.fieldOf("south").forGetter(Extents::south),
			Codec.INT.fieldOf("east").forGetter(Extents::east),
			Codec.INT.fieldOf("west").forGetter(Extents::west)
	).apply(instance, Extents::new));
	/**
	 * Six VAR_INTs in up, down, north, south, east, west order; the decoder reads them back in the
	 * same order.
	 */
	public static final StreamCodec<ByteBuf, Extents> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, Extents::up,
			ByteBufCodecs.VAR_INT, Extents::down,
			ByteBufCodecs.VAR_INT, Extents::north,
			ByteBufCodecs.VAR_INT, Extents::south,
			ByteBufCodecs.VAR_INT, Extents::east,
			ByteBufCodecs.VAR_INT, Extents::west,
			Extents::new
	);

	public int get(Direction direction) {
		return switch (direction) {
			case UP -> this.up;
			case DOWN -> this.down;
			case NORTH -> this.north;
			case SOUTH -> this.south;
			case EAST -> this.east;
			case WEST -> this.west;
		};
	}

	public Extents with(Direction direction, int value) {
		return switch (direction) {
			case UP -> new Extents(value, this.down, this.north, this.south, this.east, this.west);
			case DOWN -> new Extents(this.up, value, this.north, this.south, this.east, this.west);
			case NORTH -> new Extents(this.up, this.down, value, this.south, this.east, this.west);
			case SOUTH -> new Extents(this.up, this.down, this.north, value, this.east, this.west);
			case EAST -> new Extents(this.up, this.down, this.north, this.south, value, this.west);
			case WEST -> new Extents(this.up, this.down, this.north, this.south, this.east, value);
		};
	}

	/**
	 * Forces every face into 0..max. For example, with max 8, up 12 becomes 8 and down -2 becomes
	 * 0, and a negative max turns every face into 0.
	 */
	public Extents clamp(int max) {
		return new Extents(c(this.up, max), c(this.down, max), c(this.north, max),
				c(this.south, max), c(this.east, max), c(this.west, max));
	}

	private static int c(int v, int max) {
		return Math.max(0, Math.min(max, v));
	}

	public int largest() {
		return Math.max(Math.max(this.up, this.down), Math.max(Math.max(this.north, this.south), Math.max(this.east, this.west)));
	}

	/**
	 * Maps extents authored in structure space into world space for the given rotation. Rotating
	 * clockwise turns the structure's north into east. Up and down never move.
	 */
	public Extents rotate(Rotation rotation) {
		return switch (rotation) {
			case NONE -> this;
			// New north takes old west, and new east takes old north. So a structure whose north
			// reach is 7 ends up with an east reach of 7 after a quarter turn clockwise.
			case CLOCKWISE_90 -> new Extents(this.up, this.down, this.west, this.east, this.north, this.south);
			// A half turn swaps each opposite horizontal pair.
			case CLOCKWISE_180 -> new Extents(this.up, this.down, this.south, this.north, this.west, this.east);
			// The inverse of CLOCKWISE_90: old east becomes north and old north becomes west.
			case COUNTERCLOCKWISE_90 -> new Extents(this.up, this.down, this.east, this.west, this.south, this.north);
		};
	}

	/** {@link #rotate} for a mirror. */
	public Extents mirror(Mirror mirror) {
		return switch (mirror) {
			case NONE -> this;
			// Only north and south trade places.
			case LEFT_RIGHT -> new Extents(this.up, this.down, this.south, this.north, this.east, this.west);
			// Only east and west trade places.
			case FRONT_BACK -> new Extents(this.up, this.down, this.north, this.south, this.west, this.east);
		};
	}
}
