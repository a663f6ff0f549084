// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");

    private CommonComponents() {
    }
}
