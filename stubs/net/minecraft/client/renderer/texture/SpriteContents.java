// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.texture;

/** Pixels are ARGB, row by row; a pixel with alpha 0 is transparent. */
public class SpriteContents {
    private final int width;
    private final int height;
    private final int[] pixels;

    public SpriteContents(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean isTransparent(int frame, int x, int y) {
        return pixels[y * width + x] >>> 24 == 0;
    }
}
