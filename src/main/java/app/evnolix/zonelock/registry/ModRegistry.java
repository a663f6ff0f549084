/*
 * Collects named entries for one game registry without touching that registry itself. register
 * builds a key in the mod's namespace through ZoneLock.id, wraps it with its factory in a
 * RegistryEntry and records it; the factory runs later, when registration code walks entries and
 * calls create on each.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.ZoneLock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class ModRegistry<R> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    /**
     * Kept in registration order, which follows the declaration order of the static fields calling
     * register; names are not checked for repeats, so one name registered twice yields two entries
     * with equal keys.
     */
    private final List<RegistryEntry<R, ? extends R>> entries = new ArrayList<>();

    public ModRegistry(ResourceKey<? extends Registry<R>> registryKey) {
        this.registryKey = registryKey;
    }

    public <T extends R> RegistryEntry<R, T> register(String name,
                                                      Function<ResourceKey<R>, T> factory) {
        ResourceKey<R> key = ResourceKey.create(this.registryKey, ZoneLock.id(name));
        RegistryEntry<R, T> entry = new RegistryEntry<>(key, factory);
        this.entries.add(entry);
        return entry;
    }

    public ResourceKey<? extends Registry<R>> registryKey() {
        return this.registryKey;
    }

    /**
     * Read-only view backed by the live list, so it also shows entries added after the call.
     */
    public List<RegistryEntry<R, ? extends R>> entries() {
        return Collections.unmodifiableList(this.entries);
    }
}
