/*
 * An immutable record of a core's settings, with two encodings. The Codec, for saved data, makes
 * every key optional and falls back to the same values as DEFAULT. The StreamCodec, for the
 * network, writes the name, extents and rules in a fixed order and packs the three booleans into
 * one byte. The with-methods return a copy with one part replaced, so callers build a new config
 * instead of changing one.
 */
package app.evnolix.zonelock.block;

import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.Rule;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The configurable settings of a core: its name, extents, rule bits, seal and redstone lock
 * flags, and whether the configuration itself is locked.
 */
public record CoreConfig(
        String name,
        Extents extents,
        int rules,
        boolean seals,
        boolean redstone,
        boolean configLocked) {

    public static final int MAX_NAME = 32;

    /**
     * Empty name, default extents, every rule bit from Rule.all() and all flags off. The CODEC's
     * fallbacks use the same values, so an empty map decodes to a config equal to this one.
     */
    public static final CoreConfig DEFAULT = new CoreConfig(
            "",
            Extents.DEFAULT,
            Rule.all(),
            false,
            false,
            false);

    /**
     * The saved keys are name, extents, rules, seals, redstone and config_locked (snake case). Any
     * key that is absent takes its default on its own, without failing the whole decode.
     */
    public static final Codec<CoreConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name", "").forGetter(CoreConfig::name),
            Extents.CODEC.optionalFieldOf("extents", Extents.DEFAULT)
                    .forGetter(CoreConfig::extents),
            Codec.INT.optionalFieldOf("rules", Rule.all()).forGetter(CoreConfig::rules),
            Codec.BOOL.optionalFieldOf("seals", false).forGetter(CoreConfig::seals),
            Codec.BOOL.optionalFieldOf("redstone", false).forGetter(CoreConfig::redstone),
            Codec.BOOL.optionalFieldOf("config_locked", false)
                    .forGetter(CoreConfig::configLocked)
    ).apply(i, CoreConfig::new));

    public static final StreamCodec<ByteBuf, CoreConfig> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public CoreConfig decode(ByteBuf buf) {
            // decode must read fields in exactly the order encode writes them: name, extents,
            // var-int rules, then the flag byte. The name is limited to 128 characters on the
            // wire.
            String name = ByteBufCodecs.stringUtf8(128).decode(buf);
            Extents extents = Extents.STREAM_CODEC.decode(buf);
            int rules = ByteBufCodecs.VAR_INT.decode(buf);
            // Bit 1 is seals, bit 2 is redstone and bit 4 is configLocked. For example, a flag
            // byte of 5 (1|4) decodes to seals and configLocked true and redstone false. Higher
            // bits are ignored.
            byte flags = buf.readByte();
            return new CoreConfig(name, extents, rules,
                    (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0);
        }

        @Override
        public void encode(ByteBuf buf, CoreConfig c) {
            ByteBufCodecs.stringUtf8(128).encode(buf, c.name());
            Extents.STREAM_CODEC.encode(buf, c.extents());
            ByteBufCodecs.VAR_INT.encode(buf, c.rules());
            // Packs the flags into the same bit positions decode tests. For example, redstone
            // alone writes 2.
            buf.writeByte((c.seals() ? 1 : 0) | (c.redstone() ? 2 : 0) | (c.configLocked() ? 4 : 0));
        }
    };

    public CoreConfig withName(String value) {
        return new CoreConfig(value, extents, rules, seals, redstone, configLocked);
    }

    public CoreConfig withExtents(Extents value) {
        return new CoreConfig(name, value, rules, seals, redstone, configLocked);
    }

    public CoreConfig withRules(int value) {
        return new CoreConfig(name, extents, value, seals, redstone, configLocked);
    }

    /**
     * Always sets seals to true. Redstone becomes true only for Lock.REDSTONE, so any other lock
     * gives seals=true, redstone=false, and this method can never turn seals off.
     */
    public CoreConfig withLock(CoreBlock.Lock lock) {
        return new CoreConfig(name, extents, rules, true, lock == CoreBlock.Lock.REDSTONE,
                configLocked);
    }

    public CoreConfig withConfigLocked(boolean value) {
        return new CoreConfig(name, extents, rules, seals, redstone, value);
    }
}
