// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Names a registry tag whose members this stub reads from JSON files on the class path, unlike
 * Minecraft, which binds tags from loaded data packs.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<String, Set<Identifier>> CACHE = new ConcurrentHashMap<>();
    private static final Pattern ENTRY = Pattern.compile("\"(#?[a-z0-9_.-]+:[a-z0-9_./-]+)\"");

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    // Stand-in helper: membership from data/<ns>/tags/<registry path>/<path>.json on the class path.
    public boolean contains(Identifier entryId) {
        return entries(registry.identifier().getPath(), location).contains(entryId);
    }

    private static Set<Identifier> entries(String registryPath, Identifier tag) {
        String file = "data/" + tag.getNamespace() + "/tags/" + registryPath + "/" + tag.getPath() + ".json";
        Set<Identifier> cached = CACHE.get(file);
        if (cached != null) return cached;
        Set<Identifier> out = new HashSet<>();
        CACHE.put(file, out); // guards against cycles
        try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(file)) {
            // A missing file gives an empty tag, and each #-prefixed entry is read recursively and
            // merged in.
            if (in != null) {
                Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    String s = m.group(1);
                    if (s.startsWith("#")) out.addAll(entries(registryPath, Identifier.parse(s.substring(1))));
                    else out.add(Identifier.parse(s));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return out;
    }
}
