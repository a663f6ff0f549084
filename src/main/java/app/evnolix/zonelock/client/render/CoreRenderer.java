/*
 * Animates a crystal item above each core block entity. extractRenderState keeps a per-position
 * Motion across frames, eases its lift toward 1 while armed or 0 when disarmed, advances its spin
 * by real elapsed time, and copies both into the per-frame State along with game time and the
 * resolved item model. submit then places, bobs, spins and scales the crystal from that State, and
 * draws nothing when the crystal was cleared.
 */
package app.evnolix.zonelock.client.render;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.registry.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renders the core's crystal floating, bobbing and spinning above it while the core is armed.
 */
public class CoreRenderer implements BlockEntityRenderer<CoreBlockEntity, CoreRenderer.State> {
    private final ItemModelResolver items;

    public CoreRenderer(BlockEntityRendererProvider.Context context) {
        items = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CoreBlockEntity core, State state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(core, state, partialTick, cameraPosition, breakProgress);
        // One stack is built on the first extract and reused for every core afterwards.
        if (crystalStack == null) {
            crystalStack = new ItemStack(ModItems.CORE_CRYSTAL.get());
        }
        // Render states last one frame, so easing and spin live here, keyed by block position.
        Motion motion = motions.computeIfAbsent(core.getBlockPos().asLong(), k -> new Motion());
        long now = System.nanoTime();
        // Capping the step at 0.1 s keeps a long pause from jumping the animation.
        float dt = Math.min(0.1f, (now - motion.lastNanos) / 1.0E9f);
        motion.lastNanos = now;
        float target = core.isArmed() ? 1f : 0f;
        if (motion.lift < 0f) {
            motion.lift = target; // first sighting: don't animate
        }
        if (!core.isArmed()) {
            motion.lift = 0f; // snap down when disarmed
        }
        // With a capped step of 0.1 s the lift closes a quarter of its gap, e.g. 0 to 0.25 on the
        // first armed frame.
        motion.lift += (target - motion.lift) * Math.min(1f, dt * 2.5f);
        // 40 degrees a second once raised: about one revolution every nine seconds.
        motion.spin = (motion.spin + dt * 40f * motion.lift) % 360f;
        state.lift = motion.lift;
        state.spin = motion.spin;
        // Wrapping game time at 72000 ticks keeps the float small enough to stay precise.
        state.time = core.getLevel() == null ? 0f : core.getLevel().getGameTime() % 72000L + partialTick;
        int seed = (int) core.getBlockPos().asLong();
        // Only an armed core shows its crystal.
        if (core.isArmed()) {
            items.updateForTopItem(state.crystal, crystalStack, ItemDisplayContext.FIXED,
                core.getLevel(), null, seed);
        } else {
            state.crystal.clear();
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        if (state.crystal.isEmpty()) {
            return;
        }
        float lift = state.lift;
        // At 0.07 radians a tick the bob repeats roughly every 90 ticks, scaled to nothing when
        // lowered.
        float bob = Mth.sin(state.time * 0.07f) * 0.05f * lift;
        poseStack.pushPose();
        // Height runs from 0.9 to 1.35 blocks above the block's corner origin as lift goes from 0
        // to 1.
        poseStack.translate(0.5f, Mth.lerp(lift, 0.9f, 1.35f) + bob, 0.5f);
        poseStack.rotateDegrees(Axis.YP, 45f + state.spin);
        float scale = Mth.lerp(lift, 0.3f, 0.7f);
        poseStack.scale(scale, scale, scale);
        // Full block and sky light, so the crystal stays bright regardless of its surroundings.
        state.crystal.submit(poseStack, submitNodeCollector, 0xF000F0, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    @Override
    public int getViewDistance() {
        return 96;
    }

    private static final class Motion {
        /**
         * A negative lift marks a position not yet seen.
         */
        float lift = -1f;
        float spin;
        long lastNanos = System.nanoTime();
    }

    public static class State extends BlockEntityRenderState {
        final ItemStackRenderState crystal = new ItemStackRenderState();
        float lift;
        float spin;
        float time;
    }

    private final Map<Long, Motion> motions = new HashMap<>();
    private ItemStack crystalStack;
}
