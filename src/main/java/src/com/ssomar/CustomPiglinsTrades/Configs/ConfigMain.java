/*
 * Loads the plugin's main settings and its trade results into one shared ConfigMain object,
 * obtained through getInstance. load reads the top-level options from config.yml. It then either
 * seeds a "results" folder in the data folder with bundled YAML files and calls itself again, or
 * walks that folder tree in sorted order and builds one Result per .yml file. getResult parses
 * each Result, checking chance, delay, cooldown, required items, MMOCore professions and command
 * lists, and logs or replaces values it rejects. Loaded results are kept in a list and, when they
 * name a material, in a map by material; getResultSelector wraps the current list for selection.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs;

import com.ssomar.executableitems.api.ExecutableItemsAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.Indyuce.mmocore.MMOCore;
import net.Indyuce.mmocore.api.experience.Profession;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.EntityCommand;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Results.RequiredObject;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;
import src.com.ssomar.CustomPiglinsTrades.Results.ResultSelector;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

public final class ConfigMain extends Config {
	
    /**
     * Created lazily by getInstance; get() and other static callers reach the object through it.
     */
    private static ConfigMain instance;
    /**
     * Shared by all instances; turns the '&' colour codes in messages and commands into coloured
     * text.
     */
    private static StringConverter sc = new StringConverter();
    
    /**
     * Filled only by the folder loaders, for results whose hasMaterial() is true; a later file
     * with the same material replaces the earlier entry.
     */
    private Map<Material, Result> resultsByMaterial;
    /**
     * Replaced with an empty list at the start of each load, then appended to in file order.
     */
    private List<Result> results;
    private ResultSelector resultSelector;
    /**
     * Set only when config.yml contains delayOfTrade; otherwise it keeps its earlier value, which
     * is 0 before the first such load.
     */
    private int delay;
    private boolean glowWhenTrade;
    private boolean onlyAdult;
    private boolean preventOverLimitDrop;
    
    /**
     * Counts result files loaded in the current folder walk; reset by loadResultsbyFile and shared
     * with the recursive loadResultsInFolder, so the 20-result check covers all subfolders
     * together.
     */
    private int cpt = 0;
    
    private String alreadyTrade;
    private String cantDrop;
    
    /**
     * Private, so getInstance is the only way to construct it; passes config.yml to the parent
     * Config.
     */
    private ConfigMain() {
    	super("config.yml");
    	this.resultsByMaterial = new HashMap<Material, Result>();
    	this.results = new ArrayList<Result>();
    }
    
    public FileConfiguration getConfigFile() {
		return this.config;
	}

    @Override
	public void load(boolean firstCreate) {
		// Both messages fall back to built-in texts when their keys are absent, and are coloured
		// once here rather than on each use.
		this.alreadyTrade = sc.coloredString(this.config.getString("alreadyTrade", "&6&l[CPT] &eThis piglin is already in trade !"));
		this.cantDrop = sc.coloredString(this.config.getString("cantDrop", "&6&l[CPT] &eYou cant throw more of 1 &a%material% &enear of Piglin"));
		this.preventOverLimitDrop = this.config.getBoolean("preventOverLimitDrop", false);
		
		// When SsomarDev.isLotOfWork() is true the option is refused and delay is forced to 3;
		// otherwise a value of 0 or below, e.g. -5, is logged and replaced with 1.
		if(this.config.contains("delayOfTrade")) {
			if(SsomarDev.isLotOfWork()) {
				CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] option delayOfTrade is only for the premium version !");
				this.delay = 3;
			}
			else {
				this.delay = this.config.getInt("delayOfTrade", 3);
				if(this.delay <= 0) {
					CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid delayOfTrade, set auto to the default (1)");
					this.delay = 1;
				}
			}
		}
		
		this.glowWhenTrade = this.config.getBoolean("glowWhenTrade", false);
		this.onlyAdult = this.config.getBoolean("onlyAdult", false);
		// Cleared before the files are read, so a reload starts the list afresh instead of
		// appending to the previous results.
		this.results = new ArrayList<Result>();
		File file = new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results");
       	// With no results folder, each bundled default file is copied out of the jar and
       	// load(false) runs again; on that second pass the folder exists, so the else branch loads
       	// the copied files.
       	if(!file.exists()) {
       		CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[ExecutableItems] CANT LOAD YOUR RESULTS, FOLDER 'results' not found !");
       		CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[ExecutableItems] DEFAULT RESULTS CREATED !");
       		List<String> defaultResultsLoaded = getDefaultResultsName( SsomarDev.isLotOfWork());
       		for (String id : defaultResultsLoaded) {
       			try {

       				File pdfile = new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results/", id+".yml");
       				// The bundled copy is read from the classpath under the package's results
       				// directory, using the same id as the target file name.
       				InputStream in = this.getClass().getResourceAsStream("/src/com/ssomar/CustomPiglinsTrades/Configs/results/"+id+".yml");  
       				if (!pdfile.exists()) {                     			   				
       					// Creates the data folder and the results folder before the empty target
       					// file, so createNewFile has a parent directory.
       					CustomPiglinsTrades.getPlugin().getDataFolder().mkdirs();
       					pdfile.getParentFile().mkdirs();
       					pdfile.createNewFile();
       					OutputStream out = new FileOutputStream(pdfile);
       					byte[] buffer = new byte[1024];
       					int current = 0;
       					// Copies in 1024-byte chunks until read returns -1 at end of stream; each
       					// write uses only the count actually read, so a short final chunk is not
       					// padded.
       					while ((current = in.read(buffer)) > -1) {
       						out.write(buffer, 0, current);
       					}                     
       					out.close();
       					in.close();                   	
       				}
       				else{
       					return;
       				}
       			}
       			catch (IOException ex) { }
       		}
       		load(false);
       		return;
       	}
       	else{
       		loadResultsbyFile();
       	}
	}
    
	/**
	 * Returns a fresh list of the 18 bundled result ids, in the order they are copied; each id
	 * names a resource file id+".yml".
	 */
	public List<String> getDefaultResultsName(boolean isPremium){
   		List<String> defaultResults = new ArrayList<String>();
   		defaultResults.add("blackstone");
   		defaultResults.add("crying_obsidian");
   		defaultResults.add("ender_pearl");
   		defaultResults.add("fire_charge");
   		defaultResults.add("gravel");
   		defaultResults.add("iron_nugget");
   		defaultResults.add("leather");
   		defaultResults.add("nether_brick"); 		
   		defaultResults.add("obsidian");
   		defaultResults.add("potion_of_fire_resistance");
   		defaultResults.add("quartz");
   		defaultResults.add("soul_sand");
   		defaultResults.add("soul_speed_enchanted_book");
   		defaultResults.add("soul_speed_iron_boots");
   		defaultResults.add("spectral_arrow");
   		defaultResults.add("splah_potion_of_fire_resistance");
   		defaultResults.add("string");
   		defaultResults.add("water_bottle");
   
   		return defaultResults;
   	}

	/**
	 * Builds Results straight from the jar resources without touching the data folder;
	 * isDefaultResult is true, so no file path is looked up for them.
	 */
	public List<Result> loadDefaultResults(List<String> defaultResultsName){
   		List<Result> list = new ArrayList<Result>();
   		for(String id : defaultResultsName) {
  			InputStream in = this.getClass().getResourceAsStream("/src/com/ssomar/CustomPiglinsTrades/Configs/results/"+id+".yml");  
  			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
  			Result result;
  			// A null Result is skipped rather than added.
  			if((result = getResultByReader(reader, id, false)) == null) continue;
  			list.add(result);
  		}
   		
   		return list;
   	}

	/**
	 * Walks the results folder in name order and hands each subdirectory to loadResultsInFolder
	 * where it falls in that order, so "a.yml", "b/", "c.yml" loads a, then everything in b, then
	 * c.
	 */
	public void loadResultsbyFile() {
		this.cpt = 0;

		List<String> listFiles = Arrays.asList(new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results").list());
		Collections.sort(listFiles);
		for(String s : listFiles)
       	{
       	    File fileEntry = new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results/"+s);
       	    if(fileEntry.isDirectory()){
       	    	loadResultsInFolder(fileEntry);    	    	
       	    }
       	    else{
       	    	// Any name containing ".yml" counts, and the id is the text before the first
       	    	// ".yml", so "gravel.yml" gives the id "gravel".
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String id = fileEntry.getName().split("\\.yml")[0];
       		    // When SsomarDev.isLotOfWork() is true, the 21st file stops the loop; a break
       		    // inside a subfolder ends only that folder, but the shared cpt makes the next file
       		    // checked anywhere stop as well.
       		    if(SsomarDev.isLotOfWork() && cpt>=20){
       		    	CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] REQUIRE PREMIUM: to add more than 20 results you need the premium version");
       		    	break;
       		    }
       		    Result result;
       		    // Each Result is parsed with errors shown and added to the list before being
       		    // indexed by material.
       		    this.results.add(result = getResultByFile(fileEntry, id, true));
       		    if(result.hasMaterial())this.resultsByMaterial.put(result.getMaterial(), result);
       		    cpt++;
                CustomPiglinsTrades.getPlugin().getServer().getLogger().fine("[CustomPiglinsTrade] " + id + " was loaded !");
       	    }
       	}
	}
	
	/**
	 * Applies the same rules as loadResultsbyFile to one folder, recursively; it does not reset
	 * cpt, so the count accumulates across the whole tree.
	 */
	public void loadResultsInFolder(File folder) {
		List<String> listFiles = Arrays.asList(folder.list());
    	Collections.sort(listFiles);
       	for(String s : listFiles)
       	{
       	    File fileEntry = new File(folder+"/"+s);
       	    if(fileEntry.isDirectory()){
       	    	loadResultsInFolder(fileEntry);
       	    }
       	    else{
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String id = fileEntry.getName().split("\\.yml")[0];
       		    if(SsomarDev.isLotOfWork() && cpt>=20){
       		    	CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] REQUIRE PREMIUM: to add more than 20 results you need the premium version");
       		    	break;
       		    }
       		    Result result;
       		    this.results.add(result = getResultByFile(fileEntry, id, true));
       		    if(result.hasMaterial())this.resultsByMaterial.put(result.getMaterial(), result);
       		    cpt++;
                CustomPiglinsTrades.getPlugin().getServer().getLogger().fine("[CustomPiglinsTrades] " + id + " was loaded !");
       	    }
       	}
	}
	
   	/**
   	 * Depth-first search in sorted order for the first .yml whose id equals the argument,
   	 * returning null when none matches; two files with the same id in different folders resolve to
   	 * the one met first.
   	 */
   	public static File searchFileOfResult(String id) {
		List<String> listFiles = Arrays.asList(new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results").list());
		Collections.sort(listFiles);
		for(String s : listFiles)
       	{
       	    File fileEntry = new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results/"+s);
       	    if(fileEntry.isDirectory()){
       	    	File result = null;
       	    	if((result = searchFileOfResultInFolder(id, fileEntry)) == null) continue;
       	    	return result;
       	    }
       	    else{
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String currentId = fileEntry.getName().split("\\.yml")[0];
       	    	if(id.equals(currentId)) return fileEntry;
       	    }
       	}
		return null;
	}
	
	/**
	 * Recursive helper for searchFileOfResult with the same matching rules; null means the id is
	 * not in this folder or below it.
	 */
	public static File searchFileOfResultInFolder(String id, File folder) {
		List<String> listFiles = Arrays.asList(folder.list());
    	Collections.sort(listFiles);
       	for(String s : listFiles)
       	{
       	    File fileEntry = new File(folder+"/"+s);
       	    if(fileEntry.isDirectory()){
       	    	File result = null;
       	    	if((result = searchFileOfResultInFolder(id, fileEntry)) == null) continue;
       	    	return result;
       	    }
       	    else{
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String currentId = fileEntry.getName().split("\\.yml")[0];
       	    	if(id.equals(currentId)) return fileEntry;
       	    }
       	}
       	return null;
	}
	
	public Result getResultByFile(final File file, final String id, boolean showError) {
		FileConfiguration itemConfig = YamlConfiguration.loadConfiguration(file);
		return getResult(itemConfig, id, showError);
	}
	
	/**
	 * Looks the file up by id first, so it relies on searchFileOfResult finding a match.
	 */
	public Result getResultByID(final String id, boolean showError) {
		File file = searchFileOfResult(id);
		FileConfiguration itemConfig = YamlConfiguration.loadConfiguration(file);
		return getResult(itemConfig, id, showError);
	}
	
	/**
	 * Reader-based variant used for bundled resources; it parses as a default result, so no
	 * results-folder path is needed.
	 */
	public Result getResultByReader(Reader reader, final String id, boolean showError) {
		FileConfiguration itemConfig = YamlConfiguration.loadConfiguration(reader);
		return getDefaultResult(itemConfig, id, showError);
	}
	
	public Result getResult(final FileConfiguration itemConfig, final String id, boolean showError) {
		return getResult(itemConfig, id, showError, false);
	}
	
	public Result getDefaultResult(final FileConfiguration itemConfig, final String id, boolean showError) {
		return getResult(itemConfig, id, showError, true);
	}
	
	
	/**
	 * Builds one Result from a parsed YAML configuration. Refused or invalid options are logged
	 * and then either replaced by a default or left unset, and parsing goes on, so one bad key
	 * does not discard the whole result.
	 */
	public Result getResult(final FileConfiguration resultConfig, final String id, boolean showError, boolean isDefaultResult) {


		// A missing chance reads as -1 and, like 0 or any negative value, is logged and becomes 1.
		int chance = resultConfig.getInt("chance", -1);
        if (chance <= 0) {
        	CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid chance: for result: "+id+" set default chance: 1");
            chance = 1;
        }	

        Result result = new Result(id, chance);	
        // Non-default results record the path of their file, found again by id through
        // searchFileOfResult.
        if(!isDefaultResult) result.setPath(searchFileOfResult(id).getPath());
        // The per-result delay uses the same gate as the main setting; an accepted value of 0 or
        // less, e.g. 0, is logged and becomes 3.
        if (resultConfig.contains("delayOfTrade")) {
            if(SsomarDev.isLotOfWork()) {
				CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] option delayOfTrade is only for the premium version !");
			}
            else {
				int delayOfTrade = resultConfig.getInt("delayOfTrade", -1);
				if (delayOfTrade <= 0) {
					CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid delayOfTrade: for result: " + id + " set default delayOfTrade: 3");
					delayOfTrade = 3;
				}
				result.setDelayOfTrade(delayOfTrade);
			}
        }
        
        
        if (resultConfig.contains("cooldown")) {
            if(SsomarDev.isLotOfWork()) {
				CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] option cooldown is only for the premium version !");
			}
            else {
            	// A non-numeric value reads as 0; 0 and negatives are logged and kept at 0, so
            	// only positive values give a cooldown.
            	int cooldown = resultConfig.getInt("cooldown", 0);
            	if (cooldown <= 0) {
            		CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid cooldown: for result: " + id + " set default cooldown: 0");
            		cooldown = 0;
            	}
            	result.setCooldown(cooldown);
			}
        }
        // Stored uncoloured here, with %cooldown% left in place.
        result.setCooldownMsg(resultConfig.getString("cooldownMsg", "&4&l[CPT] &cYou are currently in cooldown, you can't trade with piglin ! (&6%cooldown% secs&c)"));

        // The name must match a Material constant exactly, e.g. "GOLD_INGOT"; an unknown name
        // throws and is swallowed, leaving no material and the required object unchanged.
        if (resultConfig.contains("requiredMaterial")) {
			try 
			{
				result.setMaterial(Material.valueOf(resultConfig.getString("requiredMaterial", "NULLLL")));
				result.setRequiredObject(RequiredObject.REQUIRED_MATERIAL);
	        } 
			catch ( IllegalArgumentException| NullPointerException ex) {}
		}
        
        // The required-object checks run in the order material, ExecutableItem, MMOItem, and each
        // accepted one overwrites requiredObject; with both requiredMaterial and a valid
        // requiredEI, the result ends as REQUIRED_EXECUTABLEITEM.
        if(CustomPiglinsTrades.hasExecutableItems()) {
        	String eiID = "";
        	 if (resultConfig.contains("requiredEI")) {
     			if(SsomarDev.isLotOfWork()) CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] option requiredEI is only for the premium version !");
     			else {
        			// The id is assigned inside the condition, so the error message below can
        			// report the rejected value.
        			if (ExecutableItemsAPI.isValidID(eiID = resultConfig.getString("requiredEI", ""))) {
        	        	result.setRequiredEI(eiID);
        	        	result.setRequiredObject(RequiredObject.REQUIRED_EXECUTABLEITEM);
        			} 
        			else {
        				CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid requiredEI with id: "+eiID + " for result: "+ id);
        			}
     			}
            }
        }
        
        if(CustomPiglinsTrades.hasMMOITEMS()) {
            if (resultConfig.contains("requiredMMOItem")) {
            	if(SsomarDev.isLotOfWork()) CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] option requiredMMOItem is only for the premium version !");
            	else {
            		// The MMOItem id is stored without any check against the plugin, unlike
            		// requiredEI.
            		result.setRequiredMMOItem(resultConfig.getString("requiredMMOItem", "nulllllllllllllll"));
            		result.setRequiredObject(RequiredObject.REQUIRED_MMOITEM);
            	}
            }
        }
        
        
        
        
        /*******************************************
         * MMOCORE Conditions
         */
        if(CustomPiglinsTrades.hasMMOCORE()) {
        	if (resultConfig.contains("mmocore")) {
        		if(SsomarDev.isLotOfWork()) CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] mmocore conditions is only for the premium version !");
            	else {
            		// Each child of mmocore.professions is expected to be a section holding a
            		// profession name and an optional level.
            		ConfigurationSection mmocoreS = resultConfig.getConfigurationSection("mmocore");
            		if(mmocoreS.contains("professions")) {
            			ConfigurationSection professionsS = mmocoreS.getConfigurationSection("professions");
            			for(String professionF : professionsS.getKeys(false)) {
            				ConfigurationSection professionS = professionsS.getConfigurationSection(professionF);
            				String name = "";
            				// An entry that is not a section gives a null professionS, and the
            				// resulting NullPointerException is caught, skipping just that entry.
            				try{
								name = professionS.getString("name");
								boolean exist = false;
								String prof = "";
								// Names are compared case-insensitively against every registered
								// profession, and the registered id is stored rather than the
								// file's spelling; level defaults to 1.
								for(Profession profession : MMOCore.plugin.professionManager.getAll()) {
									if(profession.getId().equalsIgnoreCase(name)) {
										prof = profession.getId();
										exist = true;
										break;
									}
								}
								if(exist) result.getMMOCoreProfessions().put(prof, professionS.getInt("level", 1));
		         				else {
		        					CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[CustomPiglinsTrades] Invalid MMOCore profession: "+name + " for result: "+ id);
		        				} 
							}
	         				catch (NullPointerException e) {}
            			}
            		}
            	}
        	}
        }
        
        
        /*******************************************
         * Commands
         */
        if (resultConfig.contains("playerCommands")) {
        	// Player and piglin commands pass through separate validators, and invalid lines are
        	// dropped, not corrected.
        	List<String> commands = getPlayerCommands(resultConfig.getStringList("playerCommands"), showError, id);
        	result.setPlayerCommands(commands);
        }    
        if (resultConfig.contains("piglinCommands")) {
        	List<String> commands = getEntityCommands(resultConfig.getStringList("piglinCommands"), showError, id);
        	result.setPiglinCommands(commands);
        }
     
        
        return result;		
	}
	
	/**
	 * Colours each command of the passed list in place, then copies the ones that pass into a new
	 * list. A line containing "DELAY " must leave a whole integer once every "DELAY " is removed:
	 * "DELAY 20" gives 20 and is kept, while "DELAY abc" fails to parse and is dropped, logged
	 * only when showError is true.
	 */
	public List<String> getPlayerCommands(List<String> commands, boolean showError, final String id) {
			List<String> result = new ArrayList<String>();
			for(int i = 0; i < commands.size(); i++) {
				commands.set(i, sc.coloredString(commands.get(i)));
				if(commands.get(i).contains("DELAY ")) {
					try {
						Integer.valueOf(commands.get(i).replaceAll("DELAY ", ""));
					}
					catch (Exception e) {
						if(showError) CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[ExecutableItems] Invalid delay " + commands.get(i) + " for item: "+ id);
						continue;
					}
				}
				result.add(commands.get(i));
			}
			return result;
	}

	
	/**
	 * Lines recognised as entity commands have their arguments checked with verifArgs, where an
	 * empty string means valid; a non-empty error drops the line. Any other line is kept,
	 * coloured.
	 */
	public List<String> getEntityCommands(List<String> commands, boolean showError, final String id) {
		List<String> result = new ArrayList<String>();
		for(int i = 0; i < commands.size(); i++) {
			String command = sc.coloredString(commands.get(i));
			// Recognition uses the raw line, while parsing uses the coloured one.
			if(EntityCommand.isValidEntityCommads(commands.get(i))) {
				EntityCommand entityCommand = EntityCommand.getEntityCommand(command);
				List<String> args = EntityCommand.getECArgs(command);
				String error = "";
				if(!(error = EntityCommand.verifArgs(entityCommand, args)).isEmpty()) {
					if(showError) CustomPiglinsTrades.getPlugin().getServer().getLogger().severe("[ExecutableItems] "+ error + " for item: "+ id);
					continue;		
				}
			}
			result.add(command);
		}			
		return result;
	}
	
	/**
	 * Lists the ids of every .yml under results, recursively and in name order per folder, without
	 * parsing them. It returns an empty list when the folder is absent, and lists an id twice if
	 * it appears in two folders.
	 */
	public List<String> getAllResults() {
		ArrayList<String> result = new ArrayList<String>();
		if(!new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results").exists()) return result;

		List<String> listFiles = Arrays.asList(new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results").list());
		Collections.sort(listFiles);
		for(String s : listFiles)
       	{
       	    File fileEntry = new File(CustomPiglinsTrades.getPlugin().getDataFolder()+"/results/"+s);
       	    if(fileEntry.isDirectory()){
       	    	result.addAll(getAllResultsOfFolder(fileEntry));    	    	
       	    }
       	    else{
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String id = fileEntry.getName().split("\\.yml")[0];
       		    result.add(id);
       	    }
       	}
		return result;
	}
	
	/**
	 * Recursive helper for getAllResults that collects ids from one folder and its subfolders.
	 */
	public List<String> getAllResultsOfFolder(File folder) {
		ArrayList<String> result = new ArrayList<String>();
		List<String> listFiles = Arrays.asList(folder.list());
    	Collections.sort(listFiles);
       	for(String s : listFiles)
       	{
       	    File fileEntry = new File(folder+"/"+s);
       	    if(fileEntry.isDirectory()){
       	    	result.addAll(getAllResultsOfFolder(fileEntry));
       	    }
       	    else{
       	    	if(!fileEntry.getName().contains(".yml")) continue;
       	    	String id = fileEntry.getName().split("\\.yml")[0];
       		    result.add(id);
       	    }
       	}
		return result;
	}
	   
	@Override
	public void reload() {
        setup(CustomPiglinsTrades.getPlugin());
        load(false);
    }
	
	public static FileConfiguration get() {
        return getInstance().config;
    }
	
    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static ConfigMain getInstance() {
        if(instance == null) {
            instance = new ConfigMain();
        }
        return instance;
    }

	/**
	 * Returns the live map, not a copy, so callers see later loads and can change it.
	 */
	public Map<Material, Result> getResultsByMaterial() {
		return resultsByMaterial;
	}

	public void setResultsByMaterial(Map<Material, Result> resultsByMaterial) {
		this.resultsByMaterial = resultsByMaterial;
	}

	/**
	 * Returns the live list itself rather than a copy.
	 */
	public List<Result> getResults() {
		return results;
	}

	public void setResults(List<Result> results) {
		this.results = results;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public boolean isGlowWhenTrade() {
		return glowWhenTrade;
	}

	public void setGlowWhenTrade(boolean glowWhenTrade) {
		this.glowWhenTrade = glowWhenTrade;
	}

	public boolean isOnlyAdult() {
		return onlyAdult;
	}

	public void setOnlyAdult(boolean onlyAdult) {
		this.onlyAdult = onlyAdult;
	}

	public boolean isPreventOverLimitDrop() {
		return preventOverLimitDrop;
	}

	public void setPreventOverLimitDrop(boolean preventOverLimitDrop) {
		this.preventOverLimitDrop = preventOverLimitDrop;
	}

	public String getAlreadyTrade() {
		return alreadyTrade;
	}

	public void setAlreadyTrade(String alreadyTrade) {
		this.alreadyTrade = alreadyTrade;
	}

	public String getCantDrop() {
		return cantDrop;
	}

	public void setCantDrop(String cantDrop) {
		this.cantDrop = cantDrop;
	}

	@Override
	public void update() {}
    
	/**
	 * Each call builds a new ResultSelector from the current results list and stores it in
	 * resultSelector, replacing the previous one.
	 */
	public ResultSelector getResultSelector() {
		this.resultSelector = new ResultSelector(this.results);	
		return resultSelector;
	}

	/**
	 * Variant limited by material; like the others, it overwrites the stored selector.
	 */
	public ResultSelector getResultSelector(Material material) {
		this.resultSelector = new ResultSelector(this.results, material);	
		return resultSelector;
	}

	public ResultSelector getResultSelector(String idMMOItem) {
		this.resultSelector = new ResultSelector(this.results, idMMOItem);	
		return resultSelector;
	}
	
	/**
	 * Variant keyed by an ExecutableItems id.
	 */
	public ResultSelector getResultSelector(String idEI, boolean ei) {
		this.resultSelector = new ResultSelector(this.results, idEI, true);	
		return resultSelector;
	}

	public void setResultSelector(ResultSelector resultSelector) {
		this.resultSelector = resultSelector;
	}
}
