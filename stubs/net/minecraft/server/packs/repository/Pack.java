// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.packs.repository;

public class Pack {
    public enum Position {
        TOP
    }
}
