// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.input;

/** key is a GLFW key code: 256 Escape, 257 Enter, 335 keypad Enter, 259 Backspace, 32 Space. */
public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    public boolean isConfirmation() {
        return key == 257 || key == 335;
    }

    public boolean isSelection() {
        return isConfirmation() || key == 32;
    }
}
