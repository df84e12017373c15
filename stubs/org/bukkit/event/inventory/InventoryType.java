// Stand-in for the Bukkit server API (org.bukkit.event.inventory.InventoryType).
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, DISPENSER, DROPPER, PLAYER, CRAFTING
}
