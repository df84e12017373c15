/*
 * Plugin entry point. onEnable stores the instance behind the static getters, records whether
 * ExecutableItems, MMOItems and MMOCore are installed, then sets up the main config, cooldowns and
 * database, registers three listeners and binds the cpt command. onReload reads config.yml again,
 * then reloads ConfigMain.
 */
package src.com.ssomar.CustomPiglinsTrades;

import org.bukkit.plugin.java.JavaPlugin;

import src.com.ssomar.CustomPiglinsTrades.Commands.CommandsClass;
import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.InteractionGUI;
import src.com.ssomar.CustomPiglinsTrades.Events.PiglinsEvent;
import src.com.ssomar.CustomPiglinsTrades.Events.SecurityOPEvent;
import src.com.ssomar.CustomPiglinsTrades.cooldowns.CooldownsManager;
import src.com.ssomar.CustomPiglinsTrades.data.Database;

public class CustomPiglinsTrades extends JavaPlugin {

	/**
	 * Set at the start of onEnable and null before it; the other classes reach the plugin through
	 * getPlugin.
	 */
	private static CustomPiglinsTrades plugin;
	private static boolean hasExecutableItems;
	private static boolean hasMMOItems;
	private static boolean hasMMOCore;

	@Override
	public void onEnable() {
		plugin = this;
		// Checked once, at enable time: a plugin added later is not seen until the next enable.
		hasExecutableItems = getServer().getPluginManager().getPlugin("ExecutableItems") != null;
		hasMMOItems = getServer().getPluginManager().getPlugin("MMOItems") != null;
		hasMMOCore = getServer().getPluginManager().getPlugin("MMOCore") != null;

		// config.yml from the jar, then the results (the bundled ones are copied on the first start)
		ConfigMain.getInstance().setup(this);
		ConfigMain.getInstance().load(true);

		new CooldownsManager().setup(this);
		Database.getInstance().setup(this);

		getServer().getPluginManager().registerEvents(new PiglinsEvent(), this);
		getServer().getPluginManager().registerEvents(new InteractionGUI(), this);
		getServer().getPluginManager().registerEvents(new SecurityOPEvent(), this);

		// cpt has to be declared in plugin.yml, otherwise getCommand returns null.
		getCommand("cpt").setExecutor(new CommandsClass());
	}

	/**
	 * With true, the config that ConfigWriter writes through getConfig() is read again first.
	 */
	public void onReload(boolean reloadConfig) {
		if(reloadConfig) reloadConfig();
		ConfigMain.getInstance().reload();
	}

	public static CustomPiglinsTrades getPlugin() {
		return plugin;
	}

	public static boolean hasExecutableItems() {
		return hasExecutableItems;
	}

	public static boolean hasMMOITEMS() {
		return hasMMOItems;
	}

	public static boolean hasMMOCORE() {
		return hasMMOCore;
	}
}
