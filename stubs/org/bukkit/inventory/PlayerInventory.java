// Stand-in for the Bukkit server API (org.bukkit.inventory.PlayerInventory): only the members this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(InventoryType.PLAYER, 36, "Inventory");
	}

	/** The held stack itself (slot 0); an AIR stack when the hand is empty. */
	public ItemStack getItemInMainHand() {
		// Always slot 0, not Bukkit's selected hotbar slot.
		ItemStack item = getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}
}
