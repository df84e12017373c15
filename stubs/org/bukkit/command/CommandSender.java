// Stand-in for the Bukkit server API (org.bukkit.command.CommandSender): only the members this plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();
}
