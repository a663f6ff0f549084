// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    // args == null: a literal whose text is in key
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        // Translatable text renders as key[arg, ...] here, not translated as in Minecraft.
        StringBuilder s = new StringBuilder(key);
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++)
                s.append(i == 0 ? "[" : ", ").append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            s.append(']');
        }
        for (Component c : siblings) s.append(c.getString());
        return s.toString();
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Formats are ignored here; Minecraft applies them.
        return this;
    }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(key, args);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes by rendered text only, unlike Minecraft's.
        return o instanceof Component c && c.getString().equals(getString());
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
