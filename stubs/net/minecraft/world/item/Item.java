// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();
    private final Identifier id;
    final int maxStackSize;

    public Item(Properties properties) {
        id = Objects.requireNonNull(properties.id, "Item id not set").identifier();
        maxStackSize = properties.maxStackSize;
        BY_ID.put(id, this);
    }

    /** Stand-in helper: the id given by Properties.setId. */
    public Identifier id() {
        return id;
    }

    /** Stand-in helper: the item made with this id. */
    public static Item byId(Identifier id) {
        return Objects.requireNonNull(BY_ID.get(id), () -> "Unknown item " + id);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> builder, TooltipFlag flag) {
    }

    public interface TooltipContext {
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        /**
         * Dropped here; Minecraft stores the rarity in the item's components.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * Changes nothing here; Minecraft then makes the description key start with block instead
         * of item.
         */
        public Properties useBlockDescriptionPrefix() {
            return this;
        }
    }
}
