/*
 * Base for one YAML file in the plugin's data folder: setup copies the bundled copy there when the
 * file is absent, then loads it into config, which subclasses read in load, reload and update.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;

public abstract class Config {

	private String fileName;
	protected FileConfiguration config;

	public Config(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Copies the bundled file into the data folder when it is missing, then reads it.
	 */
	public void setup(CustomPiglinsTrades plugin) {
		plugin.getDataFolder().mkdirs();
		File file = new File(plugin.getDataFolder(), fileName);
		// An existing file is left as it is, so edits made to it survive restarts.
		if(!file.exists()) plugin.saveResource(fileName, false);
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public abstract void load(boolean firstCreate);

	public abstract void reload();

	public abstract void update();
}
