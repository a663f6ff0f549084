// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/** Four corners with their packed UVs (see UVPair). */
public record BakedQuad(Vector3fc[] positions, long[] packedUVs, Direction direction, MaterialInfo materialInfo) {
    public Vector3fc position(int corner) {
        return positions[corner];
    }

    public long packedUV(int corner) {
        return packedUVs[corner];
    }

    public record MaterialInfo(@Nullable TextureAtlasSprite sprite) {
    }
}
