// Stand-in for the Bukkit server API (org.bukkit.enchantments.Enchantment): a few constants.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment MENDING = new Enchantment("MENDING");
	public static final Enchantment SOUL_SPEED = new Enchantment("SOUL_SPEED");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Bare constant name here; Bukkit's toString gives Enchantment[key, name].
		return name;
	}
}
