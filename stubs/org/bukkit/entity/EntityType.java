// Stand-in for the Bukkit server API (org.bukkit.entity.EntityType): the names the plug-in and the tests use.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM, PIGLIN, PIGLIN_BRUTE, ZOMBIFIED_PIGLIN, HOGLIN, ZOGLIN, STRIDER, GHAST, BLAZE, MAGMA_CUBE,
	WITHER_SKELETON, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, WITCH, SLIME, COW, PIG, SHEEP, CHICKEN, RABBIT,
	HORSE, WOLF, BAT, VILLAGER, IRON_GOLEM, ARMOR_STAND
}
