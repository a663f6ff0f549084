// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    private RenderTypes() {
    }

    public static RenderType text(Identifier texture) {
        return new RenderType("text:" + texture);
    }

    public static RenderType debugQuads() {
        return DEBUG_QUADS;
    }
}
