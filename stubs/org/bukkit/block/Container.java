// Stand-in for the Bukkit server API (org.bukkit.block.Container): a block state with an inventory.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Container extends BlockState {

	private final Inventory inventory;

	Container(InventoryType type, String title) {
		inventory = new Inventory(type, 9, title);
	}

	public Inventory getInventory() {
		return inventory;
	}
}
