// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
