// Stand-in for the Bukkit server API (org.bukkit.block.Dispenser).
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;

public class Dispenser extends Container {

	Dispenser() {
		super(InventoryType.DISPENSER, "Dispenser");
	}
}
