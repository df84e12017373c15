/*
 * Builds a 36-slot menu that shows the current general settings read from ConfigMain, with one
 * clickable item for each setting plus Back and Save panes. The lore line "actually: <value>" on
 * each setting item holds the edit state: the update methods flip or replace that value in place,
 * and getActually reads it back so the manager can save it. Items are found by display name
 * through getByName, so those names must match the ones the manager looks up.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.General;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.GUI;

public class GeneralEditor extends GUI {
	
	public GeneralEditor() {
		super("&8&lCPT General Editor", 36);
		
		createItem(Material.CLOCK, 1, 1, "&e&lDelayOfTrade", false, false, "", "&aClick here to change", "&7actually: &c"+ConfigMain.getInstance().getDelay());
		
		if(ConfigMain.getInstance().isGlowWhenTrade()) createItem(Material.BEACON, 1, 2, "&e&lGlowWhenTrade", false, false, "", "&aClick here to change", "&7actually: &aTrue");
		else createItem(Material.BEACON, 1, 2, "&e&lGlowWhenTrade", false, false, "", "&aClick here to change", "&7actually: &cFalse");
		
		// The wool colour follows the value, and updateOnlyAdult swaps it when the value is
		// toggled.
		if(ConfigMain.getInstance().isOnlyAdult()) createItem(Material.GREEN_WOOL, 1, 3, "&e&lOnlyAdult", false, false, "", "&aClick here to change", "&7actually: &aTrue");
		else createItem(Material.RED_WOOL, 1, 3, "&e&lOnlyAdult", false, false, "", "&aClick here to change", "&7actually: &cFalse");
		
		if(ConfigMain.getInstance().isPreventOverLimitDrop()) createItem(Material.HOPPER, 1, 4, "&e&lPrevent over limit drop", false, false,"&7&odrops of player are cancel if they drop too many material near a piglin", "&aClick here to change", "&7actually: &aTrue");
		else createItem(Material.HOPPER, 1, 4, "&e&lPrevent over limit drop", false, false,"&7&odrops of player are cancel if they drop too many material near a piglin", "&aClick here to change", "&7actually: &cFalse");
		
		createItem(Material.RED_STAINED_GLASS_PANE, 1, 27, "&4&l➤  Back to general menu", false, false);
		createItem(Material.LIME_STAINED_GLASS_PANE, 1, 35, "&2&l✓  Save", false, false,"", "&aClick here to save this", "&aconfig in the config.yml");
	}
	
	/**
	 * The value carries an "&e" colour code, which getActually strips, so saveConfig can parse a
	 * plain number.
	 */
	public void updateDelay(int delay) {
		ItemStack item = getByName("DelayOfTrade");
		updateActually(item, "&e"+delay);
	}
	
	public void updateGlow() {
		ItemStack item = getByName("GlowWhenTrade");
		// Toggles on the text alone: a value containing "True" becomes "&cFalse", and anything
		// else, including "BLANK", becomes "&aTrue".
		if(getActually(item).contains("True")) {
			updateActually(item,  "&cFalse");
		}else {
			updateActually(item, "&aTrue");
		}
	}
	
	public void updatePreventOverLimitDrop() {
		ItemStack item = getByName("Prevent over limit drop");
		if(getActually(item).contains("True")) {
			updateActually(item,  "&cFalse");
		}else {
			updateActually(item, "&aTrue");
		}
	}
	
	public void updateOnlyAdult() {
		ItemStack item = getByName("OnlyAdult");
		if(getActually(item).contains("True")) {
			updateActually(item,  "&cFalse");
			item.setType(Material.RED_WOOL);
		}else {
			updateActually(item, "&aTrue");
			item.setType(Material.GREEN_WOOL);
		}
	}
	@Override
	public String getActually(ItemStack item) {
		
		List<String> lore = item.getItemMeta().getLore();
		for(String s : lore) {
			// Returns the text after the marker with colours removed, so "&7actually: &aTrue"
			// gives "True".
			if(sc.decoloredString(s).contains("actually: ")) {
				try{
					// When nothing follows the marker, split drops the trailing empty part and
					// leaves one element, so index 1 throws and the catch returns "BLANK".
					return sc.decoloredString(s).split("actually: ")[1];
				}catch(ArrayIndexOutOfBoundsException error) {
					return sc.decoloredString("BLANK");
				}
			}
		}
		// null means no lore line holds the marker.
		return null;
	}
	@Override
	public String getActuallyWithColor(ItemStack item) {

		List<String> lore = item.getItemMeta().getLore();
		for(String s : lore) {
			if(sc.decoloredString(s).contains("actually: ")) {
				// Keeps the colour codes and turns § back into &, so the value can be fed to
				// coloredString again.
				return s.replaceAll("§", "&").split("actually: ")[1];
			}
		}
		return null;
	}
	
	@Override
	public void updateActually(ItemStack item, String update) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		// Precondition: the item has a lore line containing "actually:". Without one, cpt ends at
		// lore.size() and lore.set throws IndexOutOfBoundsException.
		int cpt = 0;
		for(String s : lore) {
			if(sc.decoloredString(s).contains("actually:")) break;
			cpt++;
		}
		// Rewrites the whole line, so the "&7actually: " prefix is restored each time.
		lore.set(cpt, sc.coloredString("&7actually: "+update));
		// getItemMeta hands back a copy, so the edited lore only shows on the item once the meta
		// is set back.
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
}
