// Stand-in for the Bukkit server API (org.bukkit.World): only the members this plug-in calls, plus what the host needs.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Piglin;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private int lastId;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Called by each new entity: the world holds it and gives its number. */
	public int addEntity(Entity entity) {
		entities.add(entity);
		return ++lastId;
	}

	/** The entities still there: dead ones leave, and a dropped item whose stack is empty is removed. */
	public List<Entity> getEntities() {
		for (Entity entity : new ArrayList<Entity>(entities)) {
			if (!entity.isDead() && entity instanceof Item && ((Item) entity).getItemStack().getAmount() <= 0) entity.remove();
			if (entity.isDead()) entities.remove(entity);
		}
		return new ArrayList<Entity>(entities);
	}

	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity entity : getEntities()) {
			Location l = entity.getLocation();
			if (location.getWorld() == this && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(entity);
		}
		return near;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// The drop lands at the exact location here, whereas Bukkit's dropItemNaturally adds a
		// small random offset.
		Item drop = new Item(location, item.clone());
		Bukkit.getServer().print("[" + name + "] item dropped: " + item + " at " + location);
		return drop;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// Any type but PIGLIN becomes a plain LivingEntity here, not an entity of that type.
		Entity entity = type == EntityType.PIGLIN ? new Piglin(location) : new LivingEntity(type, location, 20);
		Bukkit.getServer().print("[" + name + "] spawned " + entity + " at " + location);
		return entity;
	}

	public void strikeLightningEffect(Location location) {
		Bukkit.getServer().print("[" + name + "] lightning effect at " + location);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		Bukkit.getServer().print("[" + name + "] particle " + particle + " x" + count + " at " + location
				+ " offset " + offsetX + "," + offsetY + "," + offsetZ + " speed " + extra);
	}
}
