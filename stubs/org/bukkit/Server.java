// Stand-in for the Bukkit server API (org.bukkit.Server): only the members this plug-in calls, plus what the host needs.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This is a class here, where Bukkit's Server is an interface, and its only built-in commands are
 * op and deop, where a real server has many more.
 */
public class Server {

	public static final String NO_PERMISSION = "I'm sorry, but you do not have permission to perform this command. "
			+ "Please contact the server administrators if you believe that this is in error.";

	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<World> worlds = new ArrayList<World>();

	public Server(File folder, final PrintStream out) {
		this.folder = folder;
		this.out = out;
		folder.mkdirs();
		// Log records at INFO and above are printed as "[LEVEL] message", with the stack trace of a thrown exception.
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getLevel().intValue() < Level.INFO.intValue()) return;
				print("[" + record.getLevel().getName() + "] " + record.getMessage());
				if (record.getThrown() != null) record.getThrown().printStackTrace(out);
			}

			@Override
			public void flush() {
				out.flush();
			}

			@Override
			public void close() {
			}
		});
	}

	/** Everything the stand-in shows goes through here, colors stripped. */
	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	public File getWorldContainer() {
		return folder;
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	public Logger getLogger() {
		return logger;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored and the type is always CHEST, unlike Bukkit, which keeps the owner
		// as the inventory's holder.
		return new Inventory(InventoryType.CHEST, size, title);
	}

	/** The first word is the label: a plug-in's command from plugin.yml, then the built-in op and deop. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(label) : null;
			if (command != null) {
				command.execute(sender, label, args);
				return true;
			}
		}
		if (label.equals("op") || label.equals("deop")) {
			if (!sender.hasPermission("minecraft.command." + label)) {
				sender.sendMessage(NO_PERMISSION);
				return true;
			}
			Player player = args.length > 0 ? findPlayer(args[0]) : null;
			if (player == null) {
				sender.sendMessage("No player was found");
			} else {
				player.setOp(label.equals("op"));
				sender.sendMessage("Made " + player.getName() + (player.isOp() ? " a server operator" : " no longer a server operator"));
			}
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		print("[server] unknown command: " + commandLine);
		return false;
	}

	private Player findPlayer(String name) {
		for (World world : worlds) {
			for (Entity entity : world.getEntities()) {
				if (entity instanceof Player && entity.getName().equalsIgnoreCase(name)) return (Player) entity;
			}
		}
		return null;
	}
}
