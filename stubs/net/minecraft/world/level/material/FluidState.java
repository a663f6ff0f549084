// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.material;

import org.jspecify.annotations.Nullable;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null), WATER = new FluidState(new FlowingFluid());
    private final @Nullable Fluid type;

    private FluidState(@Nullable Fluid type) { this.type = type; }

    public boolean isEmpty() { return type == null; }
}
