// Stand-in for the Bukkit server API (org.bukkit.entity.LivingEntity): only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {

	private final double maxHealth;
	private double health;
	private boolean ai = true;
	private boolean canPickupItems = true;
	private final EntityEquipment equipment = new EntityEquipment();

	/** Health starts at the maximum. */
	public LivingEntity(EntityType type, Location location, double maxHealth) {
		super(type, location);
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/** As the server: a value outside 0..max throws; 0 kills. */
	public void setHealth(double value) {
		if (value < 0 || value > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + value + ")");
		health = value;
		say("health set to " + health + "/" + maxHealth);
		if (health == 0 && !isDead()) die();
	}

	public void damage(double amount) {
		// Takes the raw amount off; Bukkit's damage goes through the damage system, so armor and
		// resistance can lower the loss.
		health = Math.max(0, health - amount);
		say("damaged by " + amount + " (health " + health + "/" + maxHealth + ")");
		if (health == 0 && !isDead()) die();
	}

	public boolean hasAI() {
		return ai;
	}

	public void setAI(boolean flag) {
		ai = flag;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public boolean getCanPickupItems() {
		return canPickupItems;
	}

	public void setCanPickupItems(boolean pickup) {
		canPickupItems = pickup;
	}
}
