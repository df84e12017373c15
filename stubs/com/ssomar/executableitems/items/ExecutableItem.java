// Stand-in for the ExecutableItems plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package com.ssomar.executableitems.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExecutableItem {

	private final String id;
	private final Material material;

	public ExecutableItem(String id, Material material) {
		this.id = id;
		this.material = material;
	}

	public String getIdentification() {
		return id;
	}

	/** A stack of its material whose display name is its id (ItemManager knows it by that). */
	public ItemStack buildItem(int amount) {
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(id);
		item.setItemMeta(meta);
		return item;
	}
}
