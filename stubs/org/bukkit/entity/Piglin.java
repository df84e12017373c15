// Stand-in for the Bukkit server API (org.bukkit.entity.Piglin): only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Piglin extends LivingEntity {

	private boolean baby;

	public Piglin(Location location) {
		super(EntityType.PIGLIN, location, 16);
	}

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean flag) {
		baby = flag;
		say(flag ? "is now a baby" : "is now an adult");
	}
}
