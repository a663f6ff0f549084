// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    private final List<TutorialToast> toasts = new ArrayList<>();

    public void addToast(TutorialToast toast) {
        toasts.add(toast);
    }

    /** Stand-in helper: the toasts added and not hidden since. */
    public List<TutorialToast> toasts() {
        toasts.removeIf(TutorialToast::hidden);
        return toasts;
    }
}
