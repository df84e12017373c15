/*
 * Writes plugin settings back to YAML. saveResult stores one Result in its own file under the data
 * folder's results directory, creating that file when the lookup finds none, while writeConfig
 * puts four general settings into the plugin's main config and saves it. Each instance holds the
 * main config fetched at construction, so writeConfig changes that same object before saving.
 * Result fields that are absent are set to null, which removes their keys from the file.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;

public class ConfigWriter {
	
	/**
	 * The plugin's main config, taken once in the constructor; writeConfig edits and saves this
	 * object.
	 */
	protected FileConfiguration config;
	private CustomPiglinsTrades main = CustomPiglinsTrades.getPlugin();
	
	    public ConfigWriter() {
	    	
	        this.config = main.getConfig();
	    }

	    public static void saveResult(Result result){
		 	File file = null;
		 	// Looks the file up first, and after creating it looks it up again, so the file that
		 	// gets loaded always comes from that lookup.
		 	if((file = ConfigMain.searchFileOfResult(result.getId())) == null) {
		 		try {
					new File(CustomPiglinsTrades.getPlugin().getDataFolder() + "/results/"+result.getId()+".yml").createNewFile();
					file = ConfigMain.searchFileOfResult(result.getId());
				} catch (IOException e) {
					e.printStackTrace();
				}
		 	}
		 	// Loading the existing file keeps any keys that the lines below do not overwrite.
		 	FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		 	config.set("chance", result.getChance());
		 	config.set("delayOfTrade", result.getDelayOfTrade());
		 	config.set("cooldown", result.getCooldown());
		 	config.set("cooldownMsg", result.getCooldownMsg());
			if(result.hasMaterial())
				config.set("requiredMaterial", result.getMaterial().toString());
			else config.set("requiredMaterial", null);
			
			if(result.hasRequiredEI())
				config.set("requiredEI", result.getRequiredEI());
			else config.set("requiredEI", null);
			
			if(result.hasRequiredMMOItems())
				config.set("requiredMMOItem", result.getRequiredMMOItem());
			else config.set("requiredMMOItem", null);
			
			if(result.hasMMOCoreProfessions()) {
				// Clears the whole section before writing indexed entries, so a shorter list
				// leaves no old entries behind: with 3 professions saved before and 2 now, index 2
				// would otherwise stay.
				config.set("mmocore", null);
				int i = 0;
				// Indices follow the map's key order and give keys such as
				// mmocore.professions.0.name and mmocore.professions.0.level.
				for(String s : result.getMMOCoreProfessions().keySet()) {
					config.set("mmocore.professions."+i+".name", s);
					config.set("mmocore.professions."+i+".level", result.getMMOCoreProfessions().get(s));
					i++;
				}
			}else config.set("mmocore", null);
			
			if(result.hasPlayerCommands())
				config.set("playerCommands", result.getPlayerCommands());
			else config.set("playerCommands", null);
			
			if(result.hasPiglinCommands())
				config.set("piglinCommands", result.getPiglinCommands());
			else config.set("piglinCommands", null);
			
			try {
			    // Writes UTF-8 explicitly, and the finally block closes the stream even when write
			    // throws.
			    Writer writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8);
			    try {
			        writer.write(config.saveToString());
			    } finally {
			        writer.close();
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    
	    public void writeConfig(int delay, boolean glow, boolean onlyAdult, boolean preventOverLimitDrop) {
		    this.config.set("delayOfTrade", delay);
		    this.config.set("glowWhenTrade", glow);
		    this.config.set("onlyAdult", onlyAdult);
		    this.config.set("preventOverLimitDrop", preventOverLimitDrop);
		    // Puts the main config, with the four values set above, onto disk.
		    this.main.saveConfig();
	    }
	    
	    public void deleteResult(String id){
	    	 // Deletes the result's own file under the results folder (nothing when none is found),
	    	 // so the reload that follows drops it.
	    	 File file = ConfigMain.searchFileOfResult(id);
	    	 if(file != null) file.delete();
	    }
}
