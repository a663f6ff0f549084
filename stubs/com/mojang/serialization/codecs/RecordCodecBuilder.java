// Stand-in for DataFixerUpper: a plain replacement so the mod compiles and runs here.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Functions.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

// One field of a record: its map codec and its getter.
@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private Map<String, Object> write(O value) {
        return codec.write(getter.apply(value));
    }

    // The grouped fields, written in order; read back and handed to the record's constructor.
    static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return MapCodec.of(v -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (RecordCodecBuilder<O, ?> f : fields) out.putAll(f.write(v));
            return out;
        }, m -> {
            Object[] a = new Object[fields.size()];
            for (int i = 0; i < a.length; i++) a[i] = fields.get(i).codec.read(m);
            return ctor.apply(a);
        });
    }

    /**
     * Only groups of one, two, four, six or eight fields exist here; DataFixerUpper's Instance
     * offers every size from one to sixteen.
     */
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(List.of(a));
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E, F> P6<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f) {
            return new P6<>(List.of(a, b, c, d, e, f));
        }

        public <A, B, C, D, E, F, G, H> P8<O, A, B, C, D, E, F, G, H> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g,
                RecordCodecBuilder<O, H> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }
    }

    public record P1<O, A>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The Instance argument is ignored, and on reading, a failing field throws at once instead
         * of returning an error result.
         */
        public MapCodec<O> apply(Instance<O> i, Function<A, O> c) {
            return build(fields, a -> c.apply((A) a[0]));
        }
    }

    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> c) {
            return build(fields, a -> c.apply((A) a[0], (B) a[1]));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, F4<A, B, C, D, O> c) {
            return build(fields, a -> c.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3]));
        }
    }

    public record P6<O, A, B, C, D, E, F>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, F6<A, B, C, D, E, F, O> c) {
            return build(fields, a -> c.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3], (E) a[4], (F) a[5]));
        }
    }

    public record P8<O, A, B, C, D, E, F, G, H>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, F8<A, B, C, D, E, F, G, H, O> c) {
            return build(fields, a -> c.apply((A) a[0], (B) a[1], (C) a[2], (D) a[3], (E) a[4], (F) a[5], (G) a[6], (H) a[7]));
        }
    }
}
