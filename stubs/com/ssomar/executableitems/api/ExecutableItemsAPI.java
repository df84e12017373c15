// Stand-in for the ExecutableItems plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package com.ssomar.executableitems.api;

import org.bukkit.inventory.ItemStack;

import com.ssomar.executableitems.configs.ItemManager;

public class ExecutableItemsAPI {

	public static boolean isValidID(String id) {
		return ItemManager.getInstance().getExecutableItem(id) != null;
	}

	public static boolean isExecutableItem(ItemStack item) {
		return ItemManager.getInstance().getExecutableItem(item) != null;
	}
}
