// Stand-in for the Bukkit server API (org.bukkit.command.ConsoleCommandSender): the server console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

	/** Printed as "[console] text", each line, colors stripped. */
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) Bukkit.getServer().print("[console] " + line);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
