// Stand-in for the Bukkit server API (org.bukkit.plugin.java.JavaPlugin): only the members this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	// Set by JavaPluginLoader from plugin.yml before onEnable.
	Server server;
	String name;
	File dataFolder;
	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;
	private Logger logger;

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	/** <server folder>/plugins/<name>/ */
	public File getDataFolder() {
		return dataFolder;
	}

	/** The server's logger, each message headed "[name] ". */
	public Logger getLogger() {
		if (logger == null) {
			final String prefix = "[" + name + "] ";
			logger = new Logger(null, null) {
				@Override
				public void log(LogRecord record) {
					record.setMessage(prefix + record.getMessage());
					super.log(record);
				}
			};
			logger.setParent(server.getLogger());
		}
		return logger;
	}

	/** config.yml of the data folder, read on first use. */
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Only the data folder's file is read; Bukkit also sets the embedded config.yml resource
		// as the defaults.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			getConfig().save(file);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + file, e);
		}
	}

	/** Copies the classpath resource into the data folder when it is missing there or replace is true. */
	public void saveResource(String resourcePath, boolean replace) {
		String path = resourcePath.replace('\\', '/');
		InputStream in = getResource(path);
		if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
		File out = new File(dataFolder, path);
		out.getParentFile().mkdirs();
		try (InputStream source = in) {
			if (out.exists() && !replace) {
				getLogger().warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
				return;
			}
			Files.copy(source, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
		}
	}

	public InputStream getResource(String filename) {
		return getClass().getResourceAsStream("/" + filename);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
