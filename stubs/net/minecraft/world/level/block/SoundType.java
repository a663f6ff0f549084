// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType AMETHYST = new SoundType(), AMETHYST_CLUSTER = new SoundType();
}
