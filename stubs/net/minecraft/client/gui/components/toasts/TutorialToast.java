// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import org.jspecify.annotations.Nullable;

public class TutorialToast {
    private final Component title;
    private boolean hidden;

    public TutorialToast(Font font, Icons icon, Component title, @Nullable Component message, boolean progressable) {
        this.title = title;
    }

    public void hide() {
        hidden = true;
    }

    /** Stand-in helpers. */
    public boolean hidden() {
        return hidden;
    }

    public Component title() {
        return title;
    }

    public enum Icons {
        RIGHT_CLICK
    }
}
