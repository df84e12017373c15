// Stand-in for the Bukkit server API (org.bukkit.entity.Item): a dropped stack.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	private final ItemStack stack;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack;
	}

	/** The stored stack itself: at amount 0 the item is gone (World.getEntities removes it). */
	public ItemStack getItemStack() {
		return stack;
	}
}
