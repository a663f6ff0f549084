// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Writes only id and count, without enchantments; Minecraft's codec also stores components.
     */
    public static final Codec<ItemStack> CODEC = Codec.of(
            s -> Map.of("id", s.getItem().id().toString(), "count", s.getCount()),
            d -> new ItemStack(Item.byId(Identifier.parse((String) ((Map<?, ?>) d).get("id"))),
                    ((Number) ((Map<?, ?>) d).get("count")).intValue()));
    private static final StreamCodec<ByteBuf, String> ID = ByteBufCodecs.stringUtf8(256);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, s) -> {
        ByteBufCodecs.VAR_INT.encode(buf, s.getCount());
        if (!s.isEmpty()) ID.encode(buf, s.getItem().id().toString());
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        return count <= 0 ? EMPTY : new ItemStack(Item.byId(Identifier.parse(ID.decode(buf))), count);
    });
    private final Item item;
    private int count;
    private final Map<Identifier, Integer> enchantments = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem().id());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    /** Stand-in helper: gives this stack an enchantment at a level. */
    public void enchant(Identifier enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Identifier enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public int getMaxStackSize() {
        return getItem().maxStackSize;
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    /**
     * The copy drops the enchantments here, while Minecraft copies all components.
     */
    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    /**
     * The split part carries no enchantments here; Minecraft keeps components on it.
     */
    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack taken = new ItemStack(getItem(), k);
        shrink(k);
        return taken;
    }

    /**
     * Compares only the items, so stacks with different enchantments match here; Minecraft also
     * requires equal components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }
}
