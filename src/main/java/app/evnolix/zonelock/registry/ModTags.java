/*
 * Creates tag keys under the mod's namespace for blocks, a structure set and item focus tiers;
 * nothing is registered here, and tag membership comes from data files.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.ZoneLock;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class ModTags {
    public static final TagKey<Block> BREAKABLE_IN_ZONES =
            TagKey.create(Registries.BLOCK, ZoneLock.id("breakable_in_zones"));
    public static final TagKey<Block> PLACEABLE_IN_ZONES =
            TagKey.create(Registries.BLOCK, ZoneLock.id("placeable_in_zones"));
    public static final TagKey<Structure> LOCKED_STRUCTURES =
            TagKey.create(Registries.STRUCTURE, ZoneLock.id("locked"));
    /**
     * Holds five tiers; index i maps to tier i + 1, so FOCUS_TIERS[2] is the key "focus/tier_3".
     * The array is created from the raw TagKey type, since Java cannot create generic arrays
     * directly.
     */
    public static final TagKey<Item>[] FOCUS_TIERS = new TagKey[]{
            focus(1), focus(2), focus(3), focus(4), focus(5)
    };

    /**
     * The tier number only forms the path, giving focus/tier_1 up to focus/tier_5.
     */
    private static TagKey<Item> focus(int tier) {
        return TagKey.create(Registries.ITEM, ZoneLock.id("focus/tier_" + tier));
    }

    private ModTags() {
    }
}
