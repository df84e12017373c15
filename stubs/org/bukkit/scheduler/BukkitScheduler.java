// Stand-in for the Bukkit server API (org.bukkit.scheduler.BukkitScheduler): tasks run when the clock ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;
	private int lastId;

	/** Runs at tick now + max(delay, 1). */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay).id;
	}

	/** Runs on the next tick. */
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 1);
	}

	private BukkitTask add(Plugin plugin, Runnable task, long delay) {
		// No check that the plug-in is enabled; Bukkit throws for a disabled one.
		BukkitTask t = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(delay, 1));
		tasks.add(t);
		return t;
	}

	/** One server tick: runs the tasks now due, earliest first; a throw is logged and the next task still runs. */
	public void tick() {
		currentTick++;
		while (true) {
			BukkitTask next = null;
			for (BukkitTask t : tasks) {
				if (t.due <= currentTick && (next == null || t.due < next.due)) next = t;
			}
			if (next == null) return;
			tasks.remove(next);
			try {
				next.task.run();
			} catch (Throwable e) {
				Bukkit.getLogger().log(Level.WARNING, "Task #" + next.id + " for " + next.plugin.getName() + " generated an exception", e);
			}
		}
	}
}
