// Stand-in for the Bukkit server's plug-in loading: reads plugin.yml from the classpath and enables its main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	/** Makes the main class with its no-arg constructor, sets name, data folder and commands, then enables it. */
	public static JavaPlugin load(Server server) throws Exception {
		Map<?, ?> description;
		try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) throw new IllegalStateException("plugin.yml not found on the classpath");
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(text(description, "main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.name = text(description, "name");
		plugin.dataFolder = new File(new File(server.getWorldContainer(), "plugins"), plugin.name);
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		if (commands != null) {
			for (Map.Entry<?, ?> e : commands.entrySet()) {
				Map<?, ?> c = e.getValue() instanceof Map ? (Map<?, ?>) e.getValue() : null;
				String label = String.valueOf(e.getKey()).toLowerCase();
				// Aliases, description and permission-message are not read, unlike Bukkit.
				plugin.commands.put(label, new PluginCommand(label, plugin, text(c, "usage"), text(c, "permission")));
			}
		}
		plugin.getLogger().info("Enabling " + plugin.name + " v" + text(description, "version"));
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	private static String text(Map<?, ?> map, String key) {
		return map == null || map.get(key) == null ? null : String.valueOf(map.get(key));
	}
}
