// Stand-in for the Bukkit server API (org.bukkit.Location): only the members this plug-in calls.
package org.bukkit;

/**
 * The coordinates are fixed once made, and there is no yaw, unlike Bukkit's Location, whose
 * setters change it in place.
 */
public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	@Override
	public Location clone() {
		Location copy = new Location(world, x, y, z);
		copy.pitch = pitch;
		return copy;
	}

	/** "1,64,0" (whole coordinates without ".0"), as the stand-in prints places. */
	@Override
	public String toString() {
		return format(x) + "," + format(y) + "," + format(z);
	}

	private static String format(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}
}
