// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public int getContainerSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = items.get(slot).split(count);
        setChanged();
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        return items.set(slot, ItemStack.EMPTY);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    /**
     * The empty body means nothing is told of changes, unlike Minecraft's SimpleContainer, which
     * notifies its registered listeners.
     */
    public void setChanged() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
    }
}
