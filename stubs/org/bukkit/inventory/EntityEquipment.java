// Stand-in for the Bukkit server API (org.bukkit.inventory.EntityEquipment): only the off hand this plug-in uses.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {

	private ItemStack offHand = new ItemStack(Material.AIR);

	public ItemStack getItemInOffHand() {
		// The stored stack; Bukkit returns a copy.
		return offHand;
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = item == null ? new ItemStack(Material.AIR) : item.clone();
	}
}
