// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    public record CrumblingOverlay(int progress) {
    }
}
