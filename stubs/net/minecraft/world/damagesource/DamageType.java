// Stand-in for Minecraft (plain replacement).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
