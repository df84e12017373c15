// Stand-in for the Bukkit server API (org.bukkit.scheduler.BukkitTask): a task waiting for its tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

	final int id;
	final Plugin plugin;
	final Runnable task;
	final long due;

	BukkitTask(int id, Plugin plugin, Runnable task, long due) {
		this.id = id;
		this.plugin = plugin;
		this.task = task;
		this.due = due;
	}
}
