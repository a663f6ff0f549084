/*
 * Presents a core block entity's single focus item as a one-slot Container, so every read and
 * write goes straight to the core and nothing is held here. The slot index is ignored throughout,
 * since only one slot exists. The viewer is kept only so setChanged can refresh that player's
 * screen on the server.
 */
package app.evnolix.zonelock.menu;

import app.evnolix.zonelock.block.CoreBlockEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class FocusContainer implements Container {

	private final CoreBlockEntity core;
	private final Player viewer;

	public FocusContainer(CoreBlockEntity core, Player viewer) {
		this.core = core;
		this.viewer = viewer;
	}

	@Override
	public int getContainerSize() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return core.focus().isEmpty();
	}

	@Override
	public ItemStack getItem(int slot) {
		return core.focus();
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		// A count of zero or an empty focus returns EMPTY without touching the core; any positive
		// count calls takeFocus, which fits the stack limit of one.
		return count > 0 && !core.focus().isEmpty() ? core.takeFocus() : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return core.takeFocus();
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		core.setFocus(stack);
	}

	@Override
	public int getMaxStackSize() {
		return 1;
	}

	@Override
	public void setChanged() {
		core.setChanged();
		if (viewer instanceof ServerPlayer player)
			// Refresh the core's screen for the viewing player.
			core.refreshScreen(player);
	}

	@Override
	public boolean stillValid(Player player) {
		// 64.0 is a squared distance, so the menu closes once the player is over 8 blocks from the
		// core's centre.
		return !core.isRemoved() && core.canEdit(player)
				&& player.distanceToSqr(Vec3.atCenterOf(core.getBlockPos())) <= 64.0D;
	}

	@Override
	public void clearContent() {
		core.takeFocus();
	}
}
