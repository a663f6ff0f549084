// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    @Nullable ItemStack stack;

    public void clear() {
        stack = null;
    }

    public boolean isEmpty() {
        return stack == null;
    }

    /** Stand-in helper: the item to be drawn, or null. */
    public @Nullable ItemStack stack() {
        return stack;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (stack != null) {
            collector.submitItem(poseStack, this, light, overlay);
        }
    }
}
