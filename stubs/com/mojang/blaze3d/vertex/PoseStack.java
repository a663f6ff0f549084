// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    public Pose last() {
        return stack.peek();
    }

    public void pushPose() {
        stack.push(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        if (stack.size() == 1) {
            throw new IllegalStateException("PoseStack underflow");
        }
        stack.pop();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        last().pose().scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        last().pose().rotate(rotation);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        mulPose(axis.rotationDegrees(degrees));
    }

    /**
     * Holds only the position matrix; Minecraft's Pose also keeps a normal matrix, which its scale
     * and mulPose update too.
     */
    public static final class Pose {
        private final Matrix4f pose;

        public Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }
    }
}
