// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.*;

// Reads from a plain map; bad or missing data reads as empty.
public record ValueInput(Map<String, Object> data) {
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object raw = data.get(key);
        try {
            return raw == null ? Optional.empty() : Optional.ofNullable(codec.read(raw));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return data.get(key) instanceof Boolean b ? b : fallback;
    }
}
