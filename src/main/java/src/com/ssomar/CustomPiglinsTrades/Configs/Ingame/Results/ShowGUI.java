/*
 * Builds a 45-slot paged inventory that lists every configured result, 27 per page, each as a
 * lectern whose lore summarises the result, plus navigation and action panes in the bottom row.
 * The page number lives in a static field that each constructor overwrites just before loadItems
 * reads it, so the items depend on which page was built last. Clicks are routed by matching the
 * decoloured item name. Navigation reads the page number back out of the inventory title, and any
 * other name is treated as "ID: <id>" to open the result editor. A shift-left-click deletes the
 * result, reloads the plugin and reopens page 1.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.ConfigWriter;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.GUI;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.General.GeneralEditorManager;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;

public class ShowGUI extends GUI {

	/**
	 * Shared by every instance and set by each constructor before loadItems runs, so it holds the
	 * page most recently built, not necessarily the page a given player is viewing.
	 */
	static int index;

	public ShowGUI(Player p) {
		// The title ends in "Page <n>", which clicked() splits on to recover the current page.
		super("&8&lCPT Editor - Page 1", 45);
		ShowGUI.setIndex(1);
		loadItems(p);
	}

	public ShowGUI(int index, Player p) {
		super("&8&lCPT Editor - Page " + index, 45);
		ShowGUI.setIndex(index);
		loadItems(p);
	}

	public void loadItems(final Player p) {
		List<Result> results = ConfigMain.getInstance().getResults();
		int i = 0;
		int total = 0;
		for (final Result result : results) {
			// Shows only the results whose zero-based position lies in [(index-1)*27, index*27);
			// for example, page 2 shows positions 27 to 53.
			if ((ShowGUI.getIndex() - 1) * 27 <= (total) && (total) < ShowGUI.getIndex() * 27) {

				ItemStack itemS = new ItemStack(Material.LECTERN);

				List<String> desc = new ArrayList<>();
				desc.add("");
				desc.add("&4(shift + left click to delete)");
				desc.add("&7(click to edit)");
				desc.add("&a&l✔ WORK FINE");
				desc.add("&7➤ ID: &e" + result.getId());
				if(result.hasMaterial()) desc.add("&7➤ Required material: &e" + result.getMaterial().toString());
				else desc.add("&7➤ Required material: &cNo");
				if(result.hasRequiredEI()) desc.add("&7➤ Required ExecutableItem: &e" + result.getRequiredEI().toString());
				else desc.add("&7➤ Required ExecutableItem: &cNo");
				if(result.hasRequiredMMOItems()) desc.add("&7➤ Required MMOItem: &e" + result.getRequiredMMOItem().toString());
				else desc.add("&7➤ Required MMOItem: &cNo");
				desc.add("&7➤ Chance: &e" + result.getChance());
				if(result.hasPlayerCommands()) {
					desc.add("&7➤ Player commands: ");
					for(String cmd : result.getPlayerCommands()) {
						desc.add("  &6♦ &7command: &e" + cmd);
					}
				}
				else desc.add("&7➤ Player commands: &cNO");

				if(result.hasPiglinCommands()) {
					desc.add("&7➤ Piglin commands: ");
					for(String cmd : result.getPiglinCommands()) {
						desc.add("  &6♦ &7command: &e" + cmd);
					}
				}
				else desc.add("&7➤ Piglin commands: &cNO");
				desc.add("&7➤ MMOCORE condition(s): &e"+ result.getMMOCoreProfessions().size());

				String[] descArray = new String[desc.size()];
				for(int j = 0; j < desc.size(); j++) {
					// Lore lines longer than 51 characters are cut to their first 50 characters
					// plus "...", with colour codes counted in the length; a 60-character line
					// becomes 53, while a 51-character line is kept.
					if(desc.get(j).length() > 51) {
						descArray[j] = desc.get(j).substring(0,50)+"...";
					}
					else descArray[j] = desc.get(j);
				}

				// Slot i counts only the results placed on this page, so it stays between 0 and
				// 26. The "ID: " in the name is what clicked() and shiftLeftClicked() split on.
				createItem(itemS, 1, i, "&2&l➤ ID: &a" + result.getId(), true, false, descArray);
				i++;
			}
			total++;
		}

		// Create item to active the next page
		if (results.size() > 27 && ShowGUI.getIndex() * 27 < results.size()) {
			// Shown only when results remain past this page. With 30 results, page 1 gives 27 <
			// 30, so the pane is shown; page 2 gives 54 >= 30, so a filler pane is used.
			createItem(Material.PURPLE_STAINED_GLASS_PANE, 1, 43, "&e&l▶ Next page ", false, false);
		} else {
			createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1, 43, "&7", true, false);
		}

		// Create item to active the previous page
		if (ShowGUI.getIndex() > 1) {
			createItem(Material.PURPLE_STAINED_GLASS_PANE, 1, 37, "&e&lPrevious page ◀", false, false);
		} else {
			createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1, 37, "&7", true, false);
		}

		//Quit
		createItem(Material.RED_STAINED_GLASS_PANE, 1, 36, "&4&l➤ Exit", false, false);

		//New result
		createItem(Material.LIME_STAINED_GLASS_PANE, 1, 40, "&2&l✚  New Result", false, false);

		//Edit General Config
		createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, 44, "&e&l➤ Edit General Config", false, false);

		// The return pane exists only when ResultEditorManager holds a cached editor for this
		// player, which the "Return" branch of clicked() then reopens.
		if(ResultEditorManager.getInstance().getCache().containsKey(p)) {
			createItem(Material.BLUE_STAINED_GLASS_PANE, 1, 39, "&e&lReturn to your last edit", false, false, "", "&6Click here to continue", "&6your last edit");
		}
		else {
			createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1, 39, "&7", true, false);
		}

	}

	/**
	 * Names are tested by substring in this order, and a name matching none of them is treated as
	 * a result item whose id follows "ID: ".
	 */
	public void clicked(final Player p, String itemName, String currentPage) {
		currentPage = sc.decoloredString(currentPage);
		itemName = sc.decoloredString(itemName);
		if (itemName.contains("Next page")) {
			p.closeInventory();
			// The page number is parsed from the title; for example, "CPT Editor - Page 2" opens
			// page 3.
			new ShowGUI(Integer.valueOf(currentPage.split("Page ")[1]) + 1, p).openGUISync(p);
		} else if (itemName.contains("Previous page")) {
			p.closeInventory();
			new ShowGUI(Integer.valueOf(currentPage.split("Page ")[1]) - 1, p).openGUISync(p);
		} else if (itemName.contains("Exit")) {
			p.closeInventory();
		} else if (itemName.contains("New Result")) {
			p.closeInventory();
			p.sendMessage(sc.coloredString("&a[CustomPiglinsTrades] To create a new result you must enter /cpt create ID  (ID is the id that you want "
					+ "for your new result)"));
		}
		else if(itemName.contains("Edit General Config")) {
			p.closeInventory();
			GeneralEditorManager.getInstance().startEditing(p);
		}
		else if(itemName.contains("Return")) {
			p.closeInventory();
			// Reopens the editor GUI cached for this player instead of building a new one.
			ResultEditorManager.getInstance().getCache().get(p).openGUISync(p);
		}
		else {
			// The text after "ID: " is decoloured and looked up in ConfigMain, and the matching
			// result is handed to the editor.
			ResultEditorManager.getInstance().startEditing(p, ConfigMain.getInstance().getResultByID(sc.decoloredString(itemName.split("ID: ")[1]), false));
		}
	}

	/**
	 * Any name containing "ID" counts as a result. The result is removed through ConfigWriter, and
	 * the plugin is reloaded so that ConfigMain's result list no longer contains it before page 1
	 * is rebuilt.
	 */
	public void shiftLeftClicked(final Player p, String itemName) {
		itemName = sc.decoloredString(itemName);
		if (itemName.contains("ID")) {
			p.closeInventory();
			ConfigWriter cw = new ConfigWriter();
			cw.deleteResult(itemName.split("ID: ")[1]);
			CustomPiglinsTrades.getPlugin().onReload(true);
			new ShowGUI(1, p).openGUISync(p);
		}
	}

	public static int getIndex() {
		return index;
	}

	public static void setIndex(int index) {
		ShowGUI.index = index;
	}

}
