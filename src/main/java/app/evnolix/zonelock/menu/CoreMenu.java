package app.evnolix.zonelock.menu;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The core's menu: the focus slot, then the player's inventory and hotbar. The server backs the
 * slot with a {@link FocusContainer}; the client with a plain one-slot container.
 */
public class CoreMenu extends AbstractContainerMenu {

	/** The focus slot sits in the panel's free left area, beside the reach table. */
	private static final int FOCUS_X = 40;
	private static final int FOCUS_Y = 58;
	/** Under CoreScreen's inventory label at (43, 121). */
	private static final int INVENTORY_X = 43;
	private static final int INVENTORY_Y = 133;

	private final BlockPos pos;
	private final Container container;

	public CoreMenu(int containerId, Inventory inventory, BlockPos pos) {
		this(containerId, inventory, pos, new SimpleContainer(1));
	}

	public CoreMenu(int containerId, Inventory inventory, BlockPos pos, Container container) {
		super(ModMenus.CORE.get(), containerId);
		this.pos = pos;
		this.container = container;
		addSlot(new Slot(container, 0, FOCUS_X, FOCUS_Y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return CoreBlockEntity.isFocus(stack);
			}

			@Override
			public int getMaxStackSize() {
				return 1;
			}
		});
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				addSlot(new Slot(inventory, 9 + row * 9 + col, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			addSlot(new Slot(inventory, col, INVENTORY_X + col * 18, INVENTORY_Y + 58));
		}
	}

	public BlockPos pos() {
		return pos;
	}

	/** Shift-click: the focus goes back to the inventory, a focus block from the inventory into the slot. */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		if (index == 0) {
			if (!moveItemStackTo(stack, 1, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (!CoreBlockEntity.isFocus(stack) || !moveItemStackTo(stack, 0, 1, false)) {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		return container.stillValid(player);
	}
}
