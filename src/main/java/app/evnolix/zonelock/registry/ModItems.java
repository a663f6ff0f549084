/*
 * Declares item entries: a block item for each of the four blocks, plus the wand and the core
 * crystal. Block item factories call get on the ModBlocks entries, so blocks must be created
 * before these items. CREATIVE_TAB lists stack suppliers for five of the six items.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.item.ResonanceWandItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public final class ModItems {
    public static final ModRegistry<Item> ITEMS = new ModRegistry<>(Registries.ITEM);

    /**
     * useBlockDescriptionPrefix gives the item its block's translation key; cores are marked
     * uncommon, while seals keep the default rarity.
     */
    public static final RegistryEntry<Item, BlockItem> CORE = ITEMS.register("amethyst_core",
            key -> new BlockItem(ModBlocks.CORE.get(), new Item.Properties()
                    .useBlockDescriptionPrefix()
                    .rarity(Rarity.UNCOMMON)
                    .setId(key)));
    public static final RegistryEntry<Item, BlockItem> REDSTONE_CORE = ITEMS.register("redstone_core",
            key -> new BlockItem(ModBlocks.REDSTONE_CORE.get(), new Item.Properties()
                    .useBlockDescriptionPrefix()
                    .rarity(Rarity.UNCOMMON)
                    .setId(key)));
    public static final RegistryEntry<Item, BlockItem> SEAL = ITEMS.register("amethyst_seal",
            key -> new BlockItem(ModBlocks.SEAL.get(), new Item.Properties()
                    .useBlockDescriptionPrefix()
                    .setId(key)));
    public static final RegistryEntry<Item, BlockItem> REDSTONE_SEAL = ITEMS.register("redstone_seal",
            key -> new BlockItem(ModBlocks.REDSTONE_SEAL.get(), new Item.Properties()
                    .useBlockDescriptionPrefix()
                    .setId(key)));

    /**
     * The wand stacks to 1, as does the core crystal below.
     */
    public static final RegistryEntry<Item, ResonanceWandItem> WAND = ITEMS.register("resonance_wand",
            key -> new ResonanceWandItem(new Item.Properties().stacksTo(1).setId(key)));
    public static final RegistryEntry<Item, Item> CORE_CRYSTAL = ITEMS.register("core_crystal",
            key -> new Item(new Item.Properties().stacksTo(1).setId(key)));

    /**
     * Suppliers keep this list buildable at class load, before any entry is bound; each call makes
     * a new stack. CORE_CRYSTAL is not in the list.
     */
    public static final List<Supplier<ItemStack>> CREATIVE_TAB = List.of(
            () -> new ItemStack(CORE.get()),
            () -> new ItemStack(REDSTONE_CORE.get()),
            () -> new ItemStack(SEAL.get()),
            () -> new ItemStack(REDSTONE_SEAL.get()),
            () -> new ItemStack(WAND.get()));

    private ModItems() {
    }
}
