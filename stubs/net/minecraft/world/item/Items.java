// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    /**
     * Each is a plain Item here, so, unlike Minecraft, the lava bucket is no BucketItem and the
     * blocks are no BlockItems.
     */
    public static final Item AIR = item("air", 64), STICK = item("stick", 64),
            AMETHYST_SHARD = item("amethyst_shard", 64), ENDER_PEARL = item("ender_pearl", 16),
            IRON_BLOCK = item("iron_block", 64), GOLD_BLOCK = item("gold_block", 64),
            EMERALD_BLOCK = item("emerald_block", 64), DIAMOND_BLOCK = item("diamond_block", 64),
            NETHERITE_BLOCK = item("netherite_block", 64), IRON_PICKAXE = item("iron_pickaxe", 1),
            IRON_HOE = item("iron_hoe", 1), BRICKS = item("bricks", 64), TNT = item("tnt", 64),
            PISTON = item("piston", 64), LAVA_BUCKET = item("lava_bucket", 1),
            CREEPER_HEAD = item("creeper_head", 64), ELYTRA = item("elytra", 1),
            ITEM_FRAME = item("item_frame", 64), IRON_BARS = item("iron_bars", 64);

    private Items() {
    }

    private static Item item(String name, int stack) {
        return new Item(new Item.Properties().stacksTo(stack)
                .setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    }
}
