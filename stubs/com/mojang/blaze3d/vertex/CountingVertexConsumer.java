// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Stand-in helper: keeps every vertex it receives (transformed position and colour). */
public class CountingVertexConsumer implements VertexConsumer {
    private final List<Vector3f> positions = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        positions.add(new Vector3f(x, y, z));
        colors.add(0xFFFFFFFF);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        colors.set(colors.size() - 1, argb);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        return this;
    }

    public int vertices() {
        return positions.size();
    }
}
