// Stand-in for the Bukkit server API (org.bukkit.plugin.Plugin): what the server needs of a plug-in.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void onEnable();
}
