// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

public class BoatItem extends Item {
    public BoatItem(Properties properties) {
        super(properties);
    }
}
