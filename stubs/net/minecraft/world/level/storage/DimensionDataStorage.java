// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.world.level.saveddata.*;

// Saved data by id; save()/load() (stand-in helpers) go through each type's codec.
public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new LinkedHashMap<>();
    private final Map<String, SavedDataType<?>> types = new HashMap<>();
    private final Map<String, Object> stored = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        String id = type.id().toString();
        T data = (T) loaded.get(id);
        if (data == null) {
            Object raw = stored.remove(id);
            data = raw != null ? type.codec().read(raw) : type.constructor().get();
            loaded.put(id, data);
            types.put(id, type);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> save() {
        Map<String, Object> out = new LinkedHashMap<>(stored);
        loaded.forEach((id, data) -> {
            out.put(id, ((SavedDataType<SavedData>) types.get(id)).codec().write(data));
            data.setDirty(false);
        });
        return out;
    }

    public void load(Map<String, Object> data) { stored.putAll(data); }
}
