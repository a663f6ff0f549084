// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType AMETHYST = new SoundType(), AMETHYST_CLUSTER = new SoundType();
}
