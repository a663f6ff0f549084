// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    // Stand-in helper: the value whose toString is text, or null.
    public T parse(String text) {
        for (T v : values) {
            if (v.toString().equals(text)) return v;
        }
        return null;
    }

    @Override
    public String toString() { return name; }
}
