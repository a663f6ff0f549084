// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    // Stand-in: every value ever registered, by registry id, then by entry id.
    private static final Map<Identifier, Map<Identifier, Object>> ALL = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Map<Identifier, Object> values = new LinkedHashMap<>();

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    // Runs the consumer only when key is this event's registry.
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (!key.identifier().equals(registryKey.identifier())) return;
        consumer.accept(new RegisterHelper<>() {
            @Override
            public void register(Identifier id, T value) {
                values.put(id, value);
                ALL.computeIfAbsent(registryKey.identifier(), k -> new LinkedHashMap<>()).put(id, value);
            }
        });
    }

    // Stand-in helper: the values registered to this event, by id.
    public Map<Identifier, Object> values() {
        return values;
    }

    // Stand-in helper: all values registered so far, by registry id.
    public static Map<Identifier, Map<Identifier, Object>> allValues() {
        return ALL;
    }

    public interface RegisterHelper<T> {
        void register(Identifier id, T value);

        default void register(ResourceKey<T> key, T value) {
            register(key.identifier(), value);
        }
    }
}
