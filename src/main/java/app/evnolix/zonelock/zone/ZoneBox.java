/*
 * Represents a block volume by inclusive integer corners and converts it to and from BoundingBox,
 * which both codecs use as their wire form. Integer queries count max as inside, while the Vec3,
 * AABB, face and distance forms use max + 1 so the far blocks are covered in full. Decoded boxes
 * also pass through the constructor, so each instance has min no greater than max on every axis.
 */
package app.evnolix.zonelock.zone;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An axis-aligned volume of blocks, inclusive of both corners. */
public record ZoneBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	public static final Codec<ZoneBox> CODEC = BoundingBox.CODEC.xmap(ZoneBox::of, ZoneBox::toBoundingBox);
	public static final StreamCodec<ByteBuf, ZoneBox> STREAM_CODEC = BoundingBox.STREAM_CODEC
			.map(ZoneBox::of, ZoneBox::toBoundingBox);

	/**
	 * Equal corners are allowed and make a one-block box.
	 */
	public ZoneBox {
		if (minX > maxX || minY > maxY || minZ > maxZ) {
			throw new IllegalArgumentException("Inverted zone box");
		}
	}

	public static ZoneBox of(BoundingBox box) {
		return new ZoneBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
	}

	/**
	 * Example: center (0, 64, 0) with DEFAULT extents gives corners (-5, 61, -5) and (5, 69, 5).
	 * If an opposite pair of extents sums below zero, the constructor throws.
	 */
	public static ZoneBox around(BlockPos center, Extents e) {
		return new ZoneBox(center.getX() - e.west(), center.getY() - e.down(), center.getZ() - e.north(),
				center.getX() + e.east(), center.getY() + e.up(), center.getZ() + e.south());
	}

	public BoundingBox toBoundingBox() {
		return new BoundingBox(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
	}

	public boolean contains(BlockPos pos) {
		return this.contains(pos.getX(), pos.getY(), pos.getZ());
	}

	public boolean contains(int x, int y, int z) {
		return x >= this.minX && x <= this.maxX
				&& y >= this.minY && y <= this.maxY
				&& z >= this.minZ && z <= this.maxZ;
	}

	/**
	 * Each axis is half-open, so a point on the far face plane, such as x = maxX + 1, counts as
	 * outside.
	 */
	public boolean contains(Vec3 point) {
		return point.x >= this.minX && point.x < this.maxX + 1
				&& point.y >= this.minY && point.y < this.maxY + 1
				&& point.z >= this.minZ && point.z < this.maxZ + 1;
	}

	/**
	 * Both ends are inclusive, so boxes with maxX 4 and minX 4 intersect, but boxes with maxX 4
	 * and minX 5 only touch and do not.
	 */
	public boolean intersects(ZoneBox other) {
		return this.minX <= other.maxX && this.maxX >= other.minX
				&& this.minY <= other.maxY && this.maxY >= other.minY
				&& this.minZ <= other.maxZ && this.maxZ >= other.minZ;
	}

	/** The box as an AABB covering its blocks in full. */
	public AABB toAabb() {
		return new AABB(this.minX, this.minY, this.minZ, this.maxX + 1, this.maxY + 1, this.maxZ + 1);
	}

	/** This box grown by {@code amount} blocks on every face; negative shrinks it. */
	public ZoneBox inflate(int amount) {
		// The result goes through the constructor. Shrinking an axis with min 0 and max 2 by 1
		// leaves one block, and shrinking it by 2 inverts the box and throws.
		return new ZoneBox(this.minX - amount, this.minY - amount, this.minZ - amount,
				this.maxX + amount, this.maxY + amount, this.maxZ + amount);
	}

	/**
	 * floorDiv rounds down, so an even span gives the lower middle block. For min -3 and max 0 it
	 * gives -2, where plain integer division would give -1.
	 */
	public BlockPos center() {
		return new BlockPos(Math.floorDiv(this.minX + this.maxX, 2), Math.floorDiv(this.minY + this.maxY, 2),
				Math.floorDiv(this.minZ + this.maxZ, 2));
	}

	/** The world coordinate of one face plane. */
	public double face(Direction direction) {
		return switch (direction) {
			case DOWN -> this.minY;
			case UP -> this.maxY + 1;
			case NORTH -> this.minZ;
			case SOUTH -> this.maxZ + 1;
			case WEST -> this.minX;
			case EAST -> this.maxX + 1;
		};
	}

	/** Squared distance from a point to the box, measured through its faces (zero when inside). */
	public double distanceSqr(Vec3 p) {
		// For each axis, take the gap below min or beyond max + 1, or zero inside. For example, x
		// = maxX + 3 gives dx = 2.
		double dx = Math.max(Math.max(this.minX - p.x, 0.0), p.x - (this.maxX + 1));
		double dy = Math.max(Math.max(this.minY - p.y, 0.0), p.y - (this.maxY + 1));
		double dz = Math.max(Math.max(this.minZ - p.z, 0.0), p.z - (this.maxZ + 1));
		return dx * dx + dy * dy + dz * dz;
	}
}
