// Stand-in for the Bukkit server API (org.bukkit.plugin.PluginManager): plug-ins and listeners; events by reflection.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Plugin> owners = new ArrayList<Plugin>();

	/** Holds the plug-in and calls its onEnable (a throw is logged). */
	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", t);
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The listener is recorded even when the plug-in is not enabled; Bukkit throws
		// IllegalPluginAccessException in that case.
		listeners.add(listener);
		owners.add(plugin);
	}

	/**
	 * Each registered listener's @EventHandler methods whose one parameter accepts this event run in turn;
	 * a throw is logged, and the next handler still runs.
	 */
	public void callEvent(Event event) {
		List<Listener> ls = new ArrayList<Listener>(listeners);
		List<Plugin> ps = new ArrayList<Plugin>(owners);
		for (int i = 0; i < ls.size(); i++) {
			Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(ls.get(i).getClass().getMethods()));
			methods.addAll(Arrays.asList(ls.get(i).getClass().getDeclaredMethods()));
			Method[] sorted = methods.toArray(new Method[0]);
			Arrays.sort(sorted, new Comparator<Method>() {
				public int compare(Method a, Method b) {
					return a.getName().compareTo(b.getName());
				}
			});
			// Handlers run in method-name order, and the annotation's priority and ignoreCancelled
			// are never read; Bukkit orders handlers by priority.
			for (Method m : sorted) {
				if (m.getAnnotation(EventHandler.class) == null || m.getParameterTypes().length != 1
						|| !m.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
				try {
					m.setAccessible(true);
					m.invoke(ls.get(i), event);
				} catch (Throwable t) {
					Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + ps.get(i).getName(), cause);
				}
			}
		}
	}
}
