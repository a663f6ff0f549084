// Stand-in for DataFixerUpper: a plain replacement so the mod compiles and runs here.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

// Encodes to and from a Map<String, Object> of plain data (see Codec).
public interface MapCodec<A> {
    Map<String, Object> write(A value);

    A read(Map<String, Object> data);

    static <A> MapCodec<A> of(Function<? super A, Map<String, Object>> writer, Function<Map<String, Object>, A> reader) {
        return new MapCodec<>() {
            public Map<String, Object> write(A value) {
                return writer.apply(value);
            }

            public A read(Map<String, Object> data) {
                return reader.apply(data);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    @SuppressWarnings("unchecked")
    default Codec<A> codec() {
        return Codec.of(this::write, d -> read((Map<String, Object>) d));
    }
}
