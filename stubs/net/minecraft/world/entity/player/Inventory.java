// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity.player;

import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

// Slots 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand.
public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    private int selected;

    public Inventory(Player player) {
        super(41);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public ItemStack getSelectedItem() {
        return getItem(selected);
    }

    // Fills matching stacks first, then empty slots; what does not fit stays in the stack.
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack in = getItem(i);
                int room = getMaxStackSize(stack) - (in.isEmpty() ? 0 : in.getCount());
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && room > 0) {
                    int n = Math.min(room, stack.getCount());
                    in.grow(n);
                    stack.shrink(n);
                } else if (pass == 1 && in.isEmpty()) {
                    setItem(i, stack.split(room));
                }
            }
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        add(stack);
    }
}
