// Stand-in for Minecraft (plain replacement).
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }
}
