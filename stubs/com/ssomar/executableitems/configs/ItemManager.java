// Stand-in for the ExecutableItems plug-in's API: only the members this plug-in calls; the plug-in is never installed here.
package com.ssomar.executableitems.configs;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.ssomar.executableitems.items.ExecutableItem;

/** The executable items by id: none, since the plug-in is never installed here. */
public class ItemManager {

	private static final ItemManager instance = new ItemManager();

	private final Map<String, ExecutableItem> items = new LinkedHashMap<String, ExecutableItem>();

	public static ItemManager getInstance() {
		return instance;
	}

	public ExecutableItem getExecutableItem(String id) {
		return items.get(id);
	}

	/** The one that built this stack (buildItem names it by its id), else null. */
	public ExecutableItem getExecutableItem(ItemStack item) {
		ItemMeta meta = item == null ? null : item.getItemMeta();
		if (meta == null) return null;
		ExecutableItem ei = items.get(meta.getDisplayName());
		return ei != null && ei.buildItem(1).getType() == item.getType() ? ei : null;
	}
}
