// Stand-in for Minecraft (plain replacement).
package net.minecraft.world.item;

public class BoatItem extends Item {
    public BoatItem(Properties properties) {
        super(properties);
    }
}
