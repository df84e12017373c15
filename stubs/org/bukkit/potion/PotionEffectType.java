// Stand-in for the Bukkit server API (org.bukkit.potion.PotionEffectType): only the look-up by name.
package org.bukkit.potion;

import java.util.Arrays;
import java.util.List;

public class PotionEffectType {

	private static final List<String> NAMES = Arrays.asList("SPEED", "SLOW", "FAST_DIGGING", "SLOW_DIGGING",
			"INCREASE_DAMAGE", "HEAL", "HARM", "JUMP", "CONFUSION", "REGENERATION", "DAMAGE_RESISTANCE", "FIRE_RESISTANCE",
			"WATER_BREATHING", "INVISIBILITY", "BLINDNESS", "NIGHT_VISION", "HUNGER", "WEAKNESS", "POISON", "WITHER",
			"HEALTH_BOOST", "ABSORPTION", "SATURATION", "GLOWING", "LEVITATION", "LUCK", "UNLUCK", "SLOW_FALLING",
			"CONDUIT_POWER", "DOLPHINS_GRACE", "BAD_OMEN", "HERO_OF_THE_VILLAGE");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	/** Case-insensitive, as Bukkit; null for an unknown name. */
	public static PotionEffectType getByName(String name) {
		// A new object on each call, never equal to another; Bukkit reuses one instance.
		return NAMES.contains(name.toUpperCase()) ? new PotionEffectType(name.toUpperCase()) : null;
	}

	@Override
	public String toString() {
		return name;
	}
}
