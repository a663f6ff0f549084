// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.core.particles;

import net.minecraft.world.phys.Vec3;

public record TrailParticleOption(Vec3 target, int color, int duration) implements ParticleOptions {
}
