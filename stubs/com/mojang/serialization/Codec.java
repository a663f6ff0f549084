// Stand-in for DataFixerUpper: a plain replacement so the mod compiles and runs here.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

// Encodes to plain data: Map<String, Object>, List<Object>, String, Integer, Boolean.
public interface Codec<A> {
    Object write(A value);

    // Throws on bad data.
    A read(Object data);

    static <A> Codec<A> of(Function<? super A, Object> writer, Function<Object, ? extends A> reader) {
        return new Codec<>() {
            public Object write(A value) {
                return writer.apply(value);
            }

            public A read(Object data) {
                // Bad or missing data throws here, where DataFixerUpper's decode returns the
                // failure as an error result.
                if (data == null) throw new IllegalArgumentException("No data");
                return reader.apply(data);
            }
        };
    }

    Codec<String> STRING = of(s -> s, d -> (String) d);
    Codec<Integer> INT = of(i -> i, d -> ((Number) d).intValue());
    Codec<Boolean> BOOL = of(b -> b, d -> (Boolean) d);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> write(from.apply(b)), d -> to.apply(read(d)));
    }

    default Codec<List<A>> listOf() {
        return of(l -> l.stream().map(this::write).toList(), d -> ((List<?>) d).stream().map(this::read).toList());
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(m -> {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) keys.write(k), values.write(v)));
            return out;
        }, d -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) d).forEach((k, v) -> out.put(keys.read(k), values.read(v)));
            return out;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(v -> Map.of(name, write(v)), m -> {
            // A missing key throws at once instead of giving an error result.
            if (!m.containsKey(name)) throw new IllegalArgumentException("No key " + name);
            return read(m.get(name));
        });
    }

    // The default is left out when writing.
    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return MapCodec.of(v -> v.equals(fallback) ? Map.of() : Map.of(name, write(v)),
                m -> m.containsKey(name) ? read(m.get(name)) : fallback);
    }
}
