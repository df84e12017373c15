// Stand-in for the Bukkit server API (org.bukkit.inventory.ItemStack): only the members this plug-in calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy; null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) return null;
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		// Always returns true in this stub, which applies any meta to any type; Bukkit returns
		// false when the meta cannot be applied to the item's type.
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && (meta.hasDisplayName() || meta.hasLore() || meta.hasEnchants() || !meta.getItemFlags().isEmpty());
	}

	/** Same type and meta, whatever the amounts. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(usedMeta(), other.usedMeta());
	}

	private ItemMeta usedMeta() {
		return hasItemMeta() ? meta : null;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return type == Material.AIR ? "AIR" : type + " x" + amount;
	}
}
