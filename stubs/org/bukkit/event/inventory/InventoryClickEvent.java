// Stand-in for the Bukkit server API (org.bukkit.event.inventory.InventoryClickEvent).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event implements Cancellable {

	private final HumanEntity who;
	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;
	private boolean cancelled;

	/** rawSlot counts the top inventory's slots first, then the player's; below 0 is outside the window. */
	public InventoryClickEvent(HumanEntity who, InventoryView view, int rawSlot, ClickType click) {
		this.who = who;
		this.view = view;
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public InventoryView getView() {
		return view;
	}

	/** null outside the window. */
	public Inventory getClickedInventory() {
		if (rawSlot < 0) return null;
		return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
	}

	public int getSlot() {
		return view.convertSlot(rawSlot);
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
