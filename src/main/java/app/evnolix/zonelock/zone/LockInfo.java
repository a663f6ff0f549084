package app.evnolix.zonelock.zone;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Optional lock devices on a zone. {@code sealsLit} is how many seals are still lit; the seals are done
 * once it reaches zero.
 */
public record LockInfo(boolean seals, boolean redstone, int sealsTotal, int sealsLit) {
	public static final LockInfo NONE = new LockInfo(false, false, 0, 0);
	public static final Codec<LockInfo> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.BOOL.optionalFieldOf("seals", false).forGetter(LockInfo::seals),
			Codec.BOOL.optionalFieldOf("redstone", false).forGetter(LockInfo::redstone),
			Codec.INT.optionalFieldOf("seals_total", 0).forGetter(LockInfo::sealsTotal),
			Codec.INT.optionalFieldOf("seals_lit", 0).forGetter(LockInfo::sealsLit)
	).apply(instance, LockInfo::new));
	/**
	 * The format is one flag byte, bit 1 for seals and bit 2 for redstone, then the two counts as
	 * var-ints. Encode and decode must keep this order.
	 */
	public static final StreamCodec<ByteBuf, LockInfo> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public LockInfo decode(ByteBuf buf) {
			byte flags = buf.readByte();
			return new LockInfo((flags & 1) != 0, (flags & 2) != 0,
					ByteBufCodecs.VAR_INT.decode(buf), ByteBufCodecs.VAR_INT.decode(buf));
		}

		@Override
		public void encode(ByteBuf buf, LockInfo value) {
			buf.writeByte((value.seals ? 1 : 0) | (value.redstone ? 2 : 0));
			ByteBufCodecs.VAR_INT.encode(buf, value.sealsTotal);
			ByteBufCodecs.VAR_INT.encode(buf, value.sealsLit);
		}
	};

	/**
	 * Both flags are kept and only the counts change.
	 */
	public LockInfo withSeals(int total, int lit) {
		return new LockInfo(this.seals, this.redstone, total, lit);
	}

	/** True when there are no seals or none is still lit. */
	public boolean sealsDone() {
		return !this.seals || this.sealsLit == 0;
	}
}
