// Stand-in for the Bukkit server API (org.bukkit.block.Dropper).
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;

public class Dropper extends Container {

	Dropper() {
		super(InventoryType.DROPPER, "Dropper");
	}
}
