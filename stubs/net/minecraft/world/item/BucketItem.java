// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }
}
