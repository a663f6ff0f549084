// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { }
}
