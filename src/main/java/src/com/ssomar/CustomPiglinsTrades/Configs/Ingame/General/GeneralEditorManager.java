/*
 * Tracks each player's open general-settings editor and any chat input they owe. startEditing puts
 * a fresh GeneralEditor into cache, and clicked dispatches on the clicked item's decoloured
 * display name, either toggling a value in that editor or closing the menu and tagging the player
 * in requestWriting to wait for a typed reply. receivedMessage handles that reply and reopens the
 * same editor. saveConfig reads the lore values back, writes them through ConfigWriter, reloads
 * the plugin and drops both map entries. A single shared instance is reached through getInstance.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.General;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.ConfigWriter;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results.ShowGUI;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

public class GeneralEditorManager {
	
	private static GeneralEditorManager instance;
	
	private CustomPiglinsTrades main = CustomPiglinsTrades.getPlugin();
	/**
	 * One editor per player; clicked, receivedMessage and saveConfig expect an entry made by
	 * startEditing.
	 */
	private HashMap<Player, GeneralEditor> cache;
	/**
	 * Maps a player to the kind of chat input awaited; InteractionGUI captures chat only for
	 * players present here.
	 */
	private HashMap<Player, String> requestWriting;
	private static StringConverter sc = new StringConverter();
	
	public GeneralEditorManager() {
		cache = new HashMap<Player, GeneralEditor>();
		this.requestWriting = new HashMap<Player, String>();
		instance = this;
	}
	
	public void startEditing(Player p) {
		cache.put(p, new GeneralEditor());
		cache.get(p).openGUISync(p);
	}
	
	public void clicked(Player p, ItemStack item) {
		if(item != null && item.hasItemMeta()) {
			String name = sc.decoloredString(item.getItemMeta().getDisplayName());
			
			// Matching uses substrings and the first branch that matches wins, so the order of
			// these checks decides which action a name triggers.
			if(name.contains("Material")) {
				requestWriting.put(p, "MATERIAL");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&6&l[CPT] &eList of MATERIAL: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html"));
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a Material:"));
				space(p);
				
			}else if(name.contains("DelayOfTrade")){
				requestWriting.put(p, "DELAY");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a delay (1-10):"));
				space(p);
				
			}else if(name.contains("GlowWhenTrade")) {
				cache.get(p).updateGlow();
				
			}else if(name.contains("Prevent over limit drop")) {
				cache.get(p).updatePreventOverLimitDrop();
				
			}else if(name.contains("OnlyAdult")) {
				cache.get(p).updateOnlyAdult();
				
			}else if(name.contains("Save")) {
				saveConfig(p);
				p.closeInventory();
				new ShowGUI(p).openGUISync(p);
				
			}else if(name.contains("Back")) {
				p.closeInventory();
				new ShowGUI(1, p).openGUISync(p);
			}
		}
	}
	
	public void receivedMessage(Player p, String message) {
		if(requestWriting.get(p).equals("DELAY")) {
			// On invalid input the tag stays, so the player's next chat message is checked again.
			if(verifDelay(message)) {
				cache.get(p).updateDelay(Integer.valueOf(message));
				cache.get(p).openGUISync(p);
				// Removing the tag ends chat capture for this player.
				requestWriting.remove(p);
				
			}else p.sendMessage(sc.coloredString("\n &c&l[CPT] &cError invalid delay: "+message+"\n&cPlease enter valid delay: (1-10)"));
		}
	}
	
	public boolean verifMaterial(String message) {
		try{
			Material.valueOf(message.toUpperCase());
			return true;
		}catch(IllegalArgumentException error) {}
		return false;
	}
	
	public boolean verifDelay(String message) {
		try{
			// Accepts any integer above 0; NumberFormatException extends IllegalArgumentException,
			// so "abc" and "0" give false and "15" gives true.
			if(Integer.valueOf(message) > 0) return true;
		}catch(IllegalArgumentException error) {}
		return false;
	}
	
	
	public void space(Player p) {
		p.sendMessage("");
	}
	
	public void saveConfig(Player p) {
		GeneralEditor toSave = cache.get(p);
		
		// The lore values come back without colours, so "&e5" reads as "5"; Boolean.valueOf gives
		// true only for "true" ignoring case, so "BLANK" or null reads as false.
		int delay = Integer.valueOf(toSave.getActually(toSave.getByName("DelayOfTrade")));
		boolean glow = Boolean.valueOf(toSave.getActually(toSave.getByName("GlowWhenTrade")));
		boolean onlyAdult = Boolean.valueOf(toSave.getActually(toSave.getByName("OnlyAdult")));
		boolean preventOverLimitDrop = Boolean.valueOf(toSave.getActually(toSave.getByName("Prevent over limit drop")));
		
		ConfigWriter cw = new ConfigWriter();
		
		cw.writeConfig(delay, glow, onlyAdult, preventOverLimitDrop);
		p.sendMessage(sc.coloredString("&a&l[CPT] &aYou have succesfully save the new config"));
		// Dropping the editor means the next startEditing builds a new one from the values after
		// reload.
		cache.remove(p);
		main.onReload(true);
		requestWriting.remove(p);
	}
	
	public String deconvertDisplayCommand(String display) {
		// Returns the text after the first "Command: "; input without that marker throws
		// ArrayIndexOutOfBoundsException.
		return display.split("Command: ")[1];
	}
	
	public String deconvertDisplayItem(String display) {
		// For "Material: DIAMOND Amount: 3" the first split leaves "DIAMOND Amount: 3", the second
		// leaves "DIAMOND ", and removing spaces gives "DIAMOND", so the result is "DIAMOND:3".
		String material = display.split("Material: ")[1].split("Amount: ")[0].replaceAll(" ", "");
		String amount = display.split("Amount: ")[1].replaceAll(" ", "");
		return material+":"+amount;
	}
	
	/**
	 * True for an empty string or one made only of spaces; a tab counts as content.
	 */
	public boolean isBlank(String str) {
        if(str.isEmpty()) return true;
        
        for (char c : str.toCharArray()) {
            if(c != ' ') return false;
        }
        return true;
    }
	
	public HashMap<Player, String> getRequestWriting() {
        return requestWriting;
    }

    public void setRequestWriting(HashMap<Player, String> requestWriting) {
        this.requestWriting = requestWriting;
    }
    
    public static GeneralEditorManager getInstance() {
    	// The constructor stores itself in instance, so this first call also sets up the shared
    	// instance.
    	if(instance == null) {
    		return new GeneralEditorManager();
    	}
		return instance;
	}

}
