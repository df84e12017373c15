// Stand-in for the MMOItems plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmoitems.api.item.mmoitem;

import org.bukkit.inventory.ItemStack;

import net.Indyuce.mmoitems.api.item.NBTItem;

public class LiveMMOItem {

	/** No item here is an MMOItem, so this always throws, as the real one does for such an item. */
	public LiveMMOItem(ItemStack item) {
		throw new IllegalArgumentException("Not an MMOItem: " + item);
	}

	public NBTItem getNBT() {
		return new NBTItem();
	}
}
