// Stand-in for the Bukkit server API (org.bukkit.command.Command): only the members this plug-in and the server use.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;
	private final String permission;

	/** usage defaults to "/name"; permission may be null. */
	protected Command(String name, String usage, String permission) {
		this.name = name;
		this.usage = usage == null ? "/" + name : usage;
		this.permission = permission;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public String getPermission() {
		return permission;
	}
}
