// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.CountingVertexConsumer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

/** Runs each geometry callback at once against a counting consumer and records every submission. */
public class SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        PoseStack.Pose pose = new PoseStack.Pose(new Matrix4f(poseStack.last().pose()));
        CountingVertexConsumer consumer = new CountingVertexConsumer();
        renderer.render(pose, consumer);
        submissions.add(new Submission(type, pose.pose(), consumer));
    }

    /** Stand-in helper: what ItemStackRenderState.submit hands over; `what` is the item stack. */
    public void submitItem(PoseStack poseStack, ItemStackRenderState item, int light, int overlay) {
        submissions.add(new Submission(item.stack(), new Matrix4f(poseStack.last().pose()), new CountingVertexConsumer()));
    }

    public List<Submission> submissions() {
        return submissions;
    }

    public int vertices() {
        return submissions.stream().mapToInt(s -> s.consumer().vertices()).sum();
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    /** `what` is the RenderType of custom geometry or the ItemStack of an item; `pose` a copy of the pose. */
    public record Submission(Object what, Matrix4f pose, CountingVertexConsumer consumer) {
    }
}
