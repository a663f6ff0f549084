// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
