// Stand-in for the ExecutableItems plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package com.ssomar.executableitems.configs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.ssomar.executableitems.items.ExecutableItem;

/** The executable items by id: those of items.yml when the start names the plug-in, else none. */
public class ItemManager {

	private static final ItemManager instance = new ItemManager();

	private final Map<String, ExecutableItem> items = new LinkedHashMap<String, ExecutableItem>();

	public static ItemManager getInstance() {
		return instance;
	}

	/** Replaces the items by those of the file, one "<id>: <MATERIAL>" a line (the stand-in's own format). */
	public void load(File file) {
		items.clear();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		for (String id : config.getKeys(false)) items.put(id, new ExecutableItem(id, Material.valueOf(config.getString(id))));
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
