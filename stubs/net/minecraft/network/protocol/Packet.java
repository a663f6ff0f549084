// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
