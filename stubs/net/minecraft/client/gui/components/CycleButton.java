// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/** Each press moves to the next value and tells the listener. */
public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final Builder<T> values;
    private final OnValueChange<T> listener;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, Builder<T> values, OnValueChange<T> listener) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.listener = listener;
        this.index = Math.max(0, values.values.indexOf(values.initial));
        label();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(List.of(true, false), initial, on -> Component.translatable(on ? "options.on" : "options.off"));
    }

    public T getValue() {
        return values.values.get(index);
    }

    private void label() {
        setMessage(name.copy().append(": ").append(values.toText.apply(getValue())));
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Always steps forward and ignores the input, where the game steps back while Shift is
        // held.
        index = (index + 1) % values.values.size();
        label();
        listener.onValueChange(this, getValue());
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public record Builder<T>(List<T> values, T initial, Function<T, Component> toText) {
        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, name, this, listener);
        }
    }
}
