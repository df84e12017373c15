// Stand-in for the Bukkit server API (org.bukkit.command.PluginCommand): a command a plug-in's plugin.yml declares.
package org.bukkit.command;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner, String usage, String permission) {
		super(name, usage, permission);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owner;
	}

	/** Checks the permission, runs the executor (a throw is logged), sends the usage when it returns false. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (getPermission() != null && !sender.hasPermission(getPermission())) {
			sender.sendMessage(Server.NO_PERMISSION);
			return true;
		}
		boolean done;
		try {
			// A null executor counts here as returning false; Bukkit falls back to the owning
			// plug-in.
			done = executor != null && executor.onCommand(sender, this, label, args);
		} catch (Throwable t) {
			Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + owner.getName(), t);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return true;
		}
		if (!done && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
		}
		return done;
	}
}
