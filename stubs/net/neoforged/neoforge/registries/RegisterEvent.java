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
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Map<Identifier, Object> values = new LinkedHashMap<>();

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    // Runs the consumer only when key is this event's registry.
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (!key.identifier().equals(registryKey.identifier())) return;
        consumer.accept(new RegisterHelper<>() {
            @Override
            public void register(Identifier id, T value) {
                values.put(id, value);
            }
        });
    }

    // Stand-in helper: the values registered to this event, by id.
    public Map<Identifier, Object> values() {
        return values;
    }

    public interface RegisterHelper<T> {
        void register(Identifier id, T value);

        default void register(ResourceKey<T> key, T value) {
            register(key.identifier(), value);
        }
    }
}
