// Stand-in for the Bukkit server API (org.bukkit.entity.Entity): only the members this plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Entity {

	private final EntityType type;
	private final int id;
	UUID uuid = UUID.randomUUID();
	private Location location;
	private boolean dead;
	private boolean glowing;
	private String customName;
	private boolean customNameVisible;
	private int fireTicks;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

	/** The new entity joins the world of its location. */
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		this.id = location.getWorld().addEntity(this);
	}

	/** Prints a change of this entity: "[world] piglin#2 what". */
	void say(String what) {
		// Bukkit entities print nothing on a change; this output is the stub's own record of it.
		Bukkit.getServer().print("[" + getWorld().getName() + "] " + this + " " + what);
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/** The custom name, else the type's name ("Piglin"). */
	public String getName() {
		if (customName != null) return customName;
		String name = type.name().toLowerCase().replace('_', ' ');
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/** A copy. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		say("teleported to " + to + (to.getPitch() != 0 ? " (pitch " + to.getPitch() + ")" : ""));
		// Always true here, even after remove(); Bukkit's teleport can return false, as for a
		// removed entity.
		return true;
	}

	public void remove() {
		dead = true;
		say("removed");
	}

	public boolean isDead() {
		return dead;
	}

	void die() {
		dead = true;
		say("died");
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean flag) {
		glowing = flag;
		say("glowing: " + flag);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
		say("name set: " + name);
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		say("fire ticks: " + ticks);
	}

	/** One value per plug-in and key: a plug-in's new value replaces its old one. */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		if (!metadata.containsKey(key)) metadata.put(key, new ArrayList<MetadataValue>());
		metadata.get(key).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? new ArrayList<MetadataValue>(metadata.get(key)) : new ArrayList<MetadataValue>();
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void removeMetadata(String key, Plugin owningPlugin) {
		List<MetadataValue> values = metadata.get(key);
		if (values == null) return;
		for (Iterator<MetadataValue> it = values.iterator(); it.hasNext();) {
			if (it.next().getOwningPlugin() == owningPlugin) it.remove();
		}
		if (values.isEmpty()) metadata.remove(key);
	}

	/** "piglin#2": the stand-in's label in what it prints. */
	@Override
	public String toString() {
		return (type == EntityType.DROPPED_ITEM ? "item" : type.name().toLowerCase()) + "#" + id;
	}
}
