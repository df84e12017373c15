// Stand-in for the Bukkit server API (org.bukkit.entity.HumanEntity): only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

	private final PlayerInventory inventory = new PlayerInventory();
	// What the server shows when no other inventory is open: the player's own crafting view.
	private final InventoryView crafting = new InventoryView(new Inventory(InventoryType.CRAFTING, 5, "Crafting"), inventory);
	private InventoryView open;

	public HumanEntity(Location location) {
		super(EntityType.PLAYER, location, 20);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory top) {
		if (open != null) closeInventory();
		open = new InventoryView(top, inventory);
		Bukkit.getServer().print("[" + this + "] opened inventory: " + open.getTitle());
		return open;
	}

	public void closeInventory() {
		if (open == null) return;
		Bukkit.getServer().print("[" + this + "] closed inventory: " + open.getTitle());
		open = null;
	}

	/** The open view; the crafting view (top type CRAFTING) when none is open. */
	public InventoryView getOpenInventory() {
		return open != null ? open : crafting;
	}
}
