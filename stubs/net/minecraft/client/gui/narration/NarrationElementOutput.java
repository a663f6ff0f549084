// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
