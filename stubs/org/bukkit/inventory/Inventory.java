// Stand-in for the Bukkit server API (org.bukkit.inventory.Inventory): only the members this plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryType type;
	private final ItemStack[] items;
	final String title;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return items.length;
	}

	/** The stored stack itself (the server gives a live mirror); null when the slot is empty. */
	public ItemStack getItem(int index) {
		if (items[index] != null && items[index].getAmount() <= 0) items[index] = null;
		return items[index];
	}

	/** Stores a copy, as the server does; null or AIR empties the slot. */
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
		return contents;
	}

	/** Takes that many matching items (same type and meta); returns what was not found. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int r = 0; r < remove.length; r++) {
			int amount = remove[r].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				ItemStack slot = getItem(i);
				if (slot == null || !slot.isSimilar(remove[r])) continue;
				int take = Math.min(amount, slot.getAmount());
				slot.setAmount(slot.getAmount() - take);
				if (slot.getAmount() == 0) items[i] = null;
				amount -= take;
			}
			if (amount > 0) {
				ItemStack rest = remove[r].clone();
				rest.setAmount(amount);
				left.put(r, rest);
			}
		}
		return left;
	}
}
