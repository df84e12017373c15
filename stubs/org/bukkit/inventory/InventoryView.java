// Stand-in for the Bukkit server API (org.bukkit.inventory.InventoryView): only the members this plug-in calls.
package org.bukkit.inventory;

public class InventoryView {

	private final Inventory top;
	private final Inventory bottom;

	public InventoryView(Inventory top, Inventory bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	public String getTitle() {
		return top.title;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return bottom;
	}

	/** The slot in its own inventory: the player's main rows (9-35) come first below the top, then the hot bar (0-8). */
	public int convertSlot(int rawSlot) {
		// Unlike Bukkit, no armor slots follow a CRAFTING top (raw 5-8 there).
		if (rawSlot < top.getSize()) return rawSlot;
		int slot = rawSlot - top.getSize();
		return slot < 27 ? slot + 9 : slot - 27;
	}

	public ItemStack getItem(int rawSlot) {
		return rawSlot < top.getSize() ? top.getItem(rawSlot) : bottom.getItem(convertSlot(rawSlot));
	}
}
