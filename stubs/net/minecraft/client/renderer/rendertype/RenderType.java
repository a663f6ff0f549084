// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
