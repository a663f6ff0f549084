/*
 * Holds one protected volume, made of an id, an anchor, a box, an active flag, a name, rule bits,
 * lock devices and a pending flag. It has a storage codec and a hand-written network codec. Rule
 * checks go through forbids, which applies the rule bits only while the zone is active. The with
 * methods return copies that have one field replaced.
 */
package app.evnolix.zonelock.zone;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A protected volume, with codecs for storage and for the network. */
public record Zone(UUID id, BlockPos anchor, ZoneBox box, boolean active, String name, int rules,
		LockInfo lock, boolean pending) {
	/**
	 * Name, lock and pending fall back to an empty name, LockInfo.NONE and false when absent, so
	 * stored zones without them still decode. The other five fields are required.
	 */
	public static final Codec<Zone> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			UUIDUtil.CODEC.fieldOf("id").forGetter(Zone::id),
			BlockPos.CODEC.fieldOf("anchor").forGetter(Zone::anchor),
			ZoneBox.CODEC.fieldOf("box").forGetter(Zone::box),
			Codec.BOOL.fieldOf("active").forGetter(Zone::active),
			Codec.STRING.optionalFieldOf("name", "").forGetter(Zone::name),
			Codec.INT.fieldOf("rules").forGetter(Zone::rules),
			LockInfo.CODEC.optionalFieldOf("lock", LockInfo.NONE).forGetter(Zone::lock),
			Codec.BOOL.optionalFieldOf("pending", false).forGetter(Zone::pending)
	).apply(instance, Zone::new));
	/**
	 * Decode must read fields in exactly the order encode writes them, because the stream carries
	 * no field names.
	 */
	public static final StreamCodec<ByteBuf, Zone> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public Zone decode(ByteBuf buf) {
			return new Zone(
					UUIDUtil.STREAM_CODEC.decode(buf),
					BlockPos.STREAM_CODEC.decode(buf),
					ZoneBox.STREAM_CODEC.decode(buf),
					buf.readBoolean(),
					ByteBufCodecs.stringUtf8(64).decode(buf),
					ByteBufCodecs.VAR_INT.decode(buf),
					LockInfo.STREAM_CODEC.decode(buf),
					buf.readBoolean()
			);
		}

		@Override
		public void encode(ByteBuf buf, Zone zone) {
			UUIDUtil.STREAM_CODEC.encode(buf, zone.id);
			BlockPos.STREAM_CODEC.encode(buf, zone.anchor);
			ZoneBox.STREAM_CODEC.encode(buf, zone.box);
			buf.writeBoolean(zone.active);
			// Both sides use the same 64 limit for the name.
			ByteBufCodecs.stringUtf8(64).encode(buf, zone.name);
			ByteBufCodecs.VAR_INT.encode(buf, zone.rules);
			LockInfo.STREAM_CODEC.encode(buf, zone.lock);
			buf.writeBoolean(zone.pending);
		}
	};

	/**
	 * An inactive zone forbids nothing, whatever its rule bits hold.
	 */
	public boolean forbids(Rule rule) {
		return this.active && rule.in(this.rules);
	}

	public boolean contains(BlockPos pos) {
		return this.box.contains(pos);
	}

	public Zone withActive(boolean active) {
		return new Zone(this.id, this.anchor, this.box, active, this.name, this.rules, this.lock, this.pending);
	}

	public Zone withLock(LockInfo lock) {
		return new Zone(this.id, this.anchor, this.box, this.active, this.name, this.rules, lock, this.pending);
	}
}
