/*
 * Handles the cpt command: the first argument, lowercased, chooses between creating a result in
 * the in-game editor, opening the editor screen, or reloading. Anything else gets the usage line,
 * including no argument (sub is then empty) and create without an ID. Creating and opening the
 * editor need a player sender, while a reload works from any sender, the console included.
 */
package src.com.ssomar.CustomPiglinsTrades.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results.ResultEditorManager;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results.ShowGUI;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Util.SendMessage;

/**
 * /cpt create ID, /cpt editor, /cpt reload.
 */
public class CommandsClass implements CommandExecutor {

	private SendMessage sm = new SendMessage();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		// create needs the ID as a second argument; "/cpt create" alone skips this branch and
		// falls through to the usage line.
		if(sub.equals("create") && args.length > 1) {
			if(!(sender instanceof Player)) {
				sm.sendMessage(sender, "&4&l[CPT] &cOnly a player can use this command");
				return true;
			}
			Player p = (Player) sender;
			ResultEditorManager.getInstance().startEditing(p, args[1]);
			// Runs after startEditing, which is relied on to have put this player's entry in the
			// editor cache; that entry is then flagged as a new item.
			ResultEditorManager.getInstance().getCache().get(p).setNewItem(true);
		}
		else if(sub.equals("editor")) {
			if(!(sender instanceof Player)) {
				sm.sendMessage(sender, "&4&l[CPT] &cOnly a player can use this command");
				return true;
			}
			Player p = (Player) sender;
			new ShowGUI(p).openGUISync(p);
		}
		else if(sub.equals("reload")) {
			CustomPiglinsTrades.getPlugin().onReload(true);
			sm.sendMessage(sender, "&a&l[CPT] &aCustomPiglinsTrades has been reloaded");
		}
		else sm.sendMessage(sender, "&6&l[CPT] &eUsage: /cpt <create ID | editor | reload>");
		// Always true, even after the usage line, so Bukkit never adds its own usage message for
		// the command.
		return true;
	}
}
