// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Map;
import org.jspecify.annotations.Nullable;

public record ValueOutput(Map<String, Object> data) {
    public <T> void store(String key, Codec<T> codec, T value) { data.put(key, codec.write(value)); }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) store(key, codec, value);
    }

    public void putBoolean(String key, boolean value) { data.put(key, value); }
}
