// Stand-in for the Bukkit server API (org.bukkit.block.Block): only the members this plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final Location location;
	private final Material type;
	private final BlockState state;

	/** A DISPENSER or DROPPER block holds a state with its inventory. */
	public Block(Location location, Material type) {
		this.location = location.clone();
		this.type = type;
		this.state = type == Material.DISPENSER ? new Dispenser() : type == Material.DROPPER ? new Dropper() : new BlockState();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public BlockState getState() {
		// This returns the same object on every call, whereas Bukkit gives a fresh snapshot.
		return state;
	}

	public Material getType() {
		return type;
	}
}
