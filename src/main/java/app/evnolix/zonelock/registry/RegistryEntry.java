/*
 * Lazy holder pairing a registry key with a factory. Registration code calls create once to build
 * and cache the value; get only reads that cache and throws with the key in its message if create
 * has not yet run. isBound lets callers test this state without triggering the exception.
 */
package app.evnolix.zonelock.registry;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class RegistryEntry<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private final Function<ResourceKey<R>, T> factory;
    /**
     * Null until create succeeds; null here means unbound.
     */
    private T value;

    /**
     * Package-private so entries are made only through ModRegistry.register.
     */
    RegistryEntry(ResourceKey<R> key, Function<ResourceKey<R>, T> factory) {
        this.key = key;
        this.factory = factory;
    }

    public ResourceKey<R> key() {
        return this.key;
    }

    // Builds the value on first call; later calls return the cached instance.
    public T create() {
        if (this.value == null) {
            // If the factory returns null, this throws with the key as the message and leaves the
            // entry unbound.
            this.value = Objects.requireNonNull(this.factory.apply(this.key), this.key::toString);
        }
        return this.value;
    }

    @Override
    public T get() {
        // Never calls the factory, so code that runs before registration fails here instead of
        // building a second instance.
        return Objects.requireNonNull(this.value, () -> "Registry entry " + this.key + " accessed before registration");
    }

    public boolean isBound() {
        return this.value != null;
    }

    /**
     * Read from the key itself, so it always matches the registry the owning ModRegistry was
     * created for.
     */
    public ResourceKey<? extends Registry<R>> registryKey() {
        return this.key.registryKey();
    }
}
