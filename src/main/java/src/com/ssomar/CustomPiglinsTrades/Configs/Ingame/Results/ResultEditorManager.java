/*
 * Runs the in-game editor for piglin trade results, pairing a GUI held in a per-player
 * ResultEditor with chat prompts. clicked reads the decolored display name of the clicked item,
 * stores in requestWriting which field the player will type next, closes the GUI and prints a
 * prompt; receivedMessage then applies the typed text to the cached ResultEditor and reopens its
 * GUI. For list fields (MMOCore conditions, piglin commands, player commands) lines pile up in
 * currentWriting and are listed by showEditor with clickable buttons that send back chat lines
 * such as "delete line <2>", until "exit" writes the list into the editor. saveResult builds a
 * Result from the editor, writes it through ConfigWriter, drops the player's editor and mode, and
 * reloads the plugin.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results;

import com.ssomar.executableitems.api.ExecutableItemsAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.Indyuce.mmocore.MMOCore;
import net.Indyuce.mmocore.api.experience.Profession;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.EntityCommand;
import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.PlayerCommand;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.ConfigWriter;
import src.com.ssomar.CustomPiglinsTrades.Configs.SsomarDev;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Results.RequiredObject;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

public class ResultEditorManager {

	/**
	 * Shared instance; every constructor call overwrites it, and getInstance builds one on first
	 * use.
	 */
	private static ResultEditorManager instance;
	private CustomPiglinsTrades main = CustomPiglinsTrades.getPlugin();
	/**
	 * One ResultEditor per player. startEditing replaces the entry and saveResult removes it;
	 * every other method assumes the player already has one here.
	 */
	private HashMap<Player, ResultEditor> cache = new HashMap<Player, ResultEditor>();
	// Writing Type
	private HashMap<Player, String> requestWriting = new HashMap<Player, String>();
	/**
	 * Working copy of the list being edited in chat. Index n in this list is the number shown as
	 * "n." by showEditor and sent back by its buttons. The entry lives until "exit", so reopening
	 * the chat editor resumes unfinished work.
	 */
	private HashMap<Player, List<String>> currentWriting = new HashMap<Player, List<String>>();

	/**
	 * One StringConverter shared by all instances, used to add and strip the & formatting codes in
	 * chat and item names.
	 */
	private static StringConverter sc = new StringConverter();

	/**
	 * A public constructor, so any new instance takes over what getInstance returns.
	 */
	public ResultEditorManager() {
		instance = this;
	}

	/*
	 * EDITOR PART
	 */

	public void startEditing(Player p, String id) {
		// An existing editor that isNewItem is reopened as is and the given id is ignored. This
		// keeps an unsaved new result from being lost; any other existing editor is replaced by a
		// fresh one loaded for id.
		if (cache.containsKey(p)) {
			if(cache.get(p).isNewItem()) { 
				cache.get(p).openGUISync(p);
			}else {
				cache.put(p, new ResultEditor(id));		
				cache.get(p).openGUISync(p);
			}				
		} else {
			cache.put(p, new ResultEditor(id));		
			cache.get(p).openGUISync(p);
		}
	}

	/**
	 * Always replaces any editor the player already had, discarding its unsaved changes.
	 */
	public void startEditing(Player p, Result result) {

		cache.put(p, new ResultEditor(result));
		cache.get(p).openGUISync(p);
	}

	/**
	 * Dispatches on substrings of the clicked item's decolored name; the first matching branch
	 * wins. This is why "CooldownMsg" is tested before "Cooldown": the message button's name also
	 * contains "Cooldown" and would otherwise open the numeric prompt. Items without meta, and
	 * names matching no branch, do nothing.
	 */
	public void clicked(Player p, ItemStack item) {

		if (item != null && item.hasItemMeta()) {
			String name = sc.decoloredString(item.getItemMeta().getDisplayName());
			// Several buttons act only while SsomarDev.isLotOfWork() returns false; otherwise the
			// click falls through to later branches.
			if (name.contains("What is required ?") && !SsomarDev.isLotOfWork()) {
				cache.get(p).changeWhatIsRequired();
				
			} else if (name.contains("Chance")) {
				// Every prompt branch follows the same order: set the mode first, then close the
				// GUI so the player can type in chat, then print the prompt. receivedMessage reads
				// this mode to decide what the next message means.
				requestWriting.put(p, "CHANCE");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a number (1-9999):"));
				space(p);
				
			} else if (name.contains("DelayOfTrade") && !SsomarDev.isLotOfWork()) {
				requestWriting.put(p, "DELAYOFTRADE");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a number (1-9999):"));
				space(p);
				
			}  else if (name.contains("CooldownMsg") && !SsomarDev.isLotOfWork()) {
				requestWriting.put(p, "COOLDOWNMSG");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a new cooldownMsg:  &7placeholder for cooldown %cooldown%"));
				space(p);
				
			} else if (name.contains("Cooldown") && !SsomarDev.isLotOfWork()) {
				requestWriting.put(p, "COOLDOWN");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a number (0-9999):"));
				space(p);
				
			} else if (name.contains("Required material")) {
				requestWriting.put(p, "MATERIAL");
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString(
						"&6&l[CPT] &eList of MATERIAL: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html"));
				p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter a Material:"));
				space(p);
				
			} else if (name.contains("Required ExecutableItem") && !SsomarDev.isLotOfWork()) {
				// Without the ExecutableItems plugin no mode is set and the inventory stays open,
				// so chat input is not captured for this field.
				if (CustomPiglinsTrades.hasExecutableItems()) {
					requestWriting.put(p, "EXECUTABLEITEM");
					p.closeInventory();
					space(p);
					p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter the ID of the ExecutableItem:"));
					space(p);
					
				} else { p.sendMessage(sc.coloredString("&4&l[CPT] &c&lYOU DONT HAVE THE PLUGIN EXECUTABLEITEMS")); }
			} else if (name.contains("Required MMOItem") && !SsomarDev.isLotOfWork()) {
				if (CustomPiglinsTrades.hasMMOITEMS()) {
					requestWriting.put(p, "MMOITEM");
					p.closeInventory();
					space(p);
					p.sendMessage(sc.coloredString("&a&l[CPT] &aEnter the ID of the MMOItem:"));
					space(p);
					
				} else { p.sendMessage(sc.coloredString("&4&l[CPT] &c&lYOU DONT HAVE THE PLUGIN MMOItems")); }
			} else if (name.contains("MMOCORE conditions") && !SsomarDev.isLotOfWork()) {
				if (CustomPiglinsTrades.hasMMOCORE()) {
					requestWriting.put(p, "MMOCORECONDITIONS");
					// The list is seeded only when none is in progress. The condition lines start
					// at lore index 3 in display form and are turned back into "profession:level".
					// For example, "Profession: mining Level: 5" becomes "mining:5".
					if (!currentWriting.containsKey(p)) {
						List<String> lore = cache.get(p).getByName("MMOCORE conditions").getItemMeta().getLore();
						if (lore.size() > 2) {
							List<String> toConvert = new ArrayList<String>();
							for (String str : lore.subList(3, lore.size())) {
								toConvert.add(sc.decoloredString(deconvertDisplayMMOCOREConditions(str)));
							}
							currentWriting.put(p, toConvert);
						} else {
							currentWriting.put(p, new ArrayList<String>());
						}
					}
					p.closeInventory();
					space(p);
					p.sendMessage(sc.coloredString("&a&l[CPT] &2&lEDITION EXECUTABLEITEMS:"));
					showMMOCOREConditionsEditior(p);
					space(p);
					
				} else { p.sendMessage(sc.coloredString("&4&l[CPT] &c&lYOU DONT HAVE THE PLUGIN MMOCORE")); }
			} else if (name.contains("Piglin commands")) {
				requestWriting.put(p, "ENTITYCOMMANDS");
				if (!currentWriting.containsKey(p)) {
					// Command lines also start at lore index 3. The "EMPTY" placeholder line is
					// skipped, and the real lines are kept with their formatting so they redisplay
					// unchanged.
					List<String> lore = cache.get(p).getByName("Piglin commands").getItemMeta().getLore();
					List<String> convert = new ArrayList<String>();
					for (String s : lore.subList(3, lore.size())) {
						if (sc.decoloredString(s).equals("EMPTY")) {
							continue;
						}
						convert.add(s);
					}
					currentWriting.put(p, convert);
				}
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[ExecutableItems] &2&lEDITION MONSTER COMMANDS:"));
				showEntityCommandsEditor(p);
				space(p);
				
			}  else if (name.contains("Player commands")) {
				requestWriting.put(p, "PLAYERCOMMANDS");
				if (!currentWriting.containsKey(p)) {
					List<String> lore = cache.get(p).getByName("Player commands").getItemMeta().getLore();
					List<String> convert = new ArrayList<String>();
					for (String s : lore.subList(3, lore.size())) {
						if (sc.decoloredString(s).equals("EMPTY")) {
							continue;
						}
						convert.add(s);
					}
					currentWriting.put(p, convert);
				}
				p.closeInventory();
				space(p);
				p.sendMessage(sc.coloredString("&a&l[ExecutableItems] &2&lEDITION PLAYER COMMANDS:"));
				showCommandsEditor(p);
				space(p);
				
			} else if (name.contains("Create this result")) {
				// Both create and save write the result under the editor's current ID and then
				// open the results list. saveResult has already removed the editor by the time
				// ShowGUI opens.
				saveResult(p, cache.get(p).getResultID(), false);
				p.closeInventory();
				new ShowGUI(p).openGUISync(p);	
			} else if (name.contains("Reset")) {
				p.closeInventory();
				// Reset discards all edits by rebuilding the editor from the stored result ID.
				cache.replace(p, new ResultEditor(cache.get(p).getResultID()));
				cache.get(p).openGUISync(p);
				
			} else if (name.contains("Save")) {
				saveResult(p, cache.get(p).getResultID(), false);
				p.closeInventory();
				new ShowGUI(p).openGUISync(p);
				
			} else if (name.contains("Exit")) {
				p.closeInventory();
				
			} else if (name.contains("Back")) {
				p.closeInventory();
				new ShowGUI(1, p).openGUISync(p);
				
			}
		}
	}

	/**
	 * receivedMessage expects requestWriting to hold a mode for the player;
	 * requestWriting.get(p).equals throws otherwise. "exit" ends an edit, the "... line <n>" forms
	 * edit currentWriting, and any other text is dispatched by the current mode. The line commands
	 * are checked before the mode, so they apply whatever mode is set.
	 */
	@SuppressWarnings("deprecation")
	public void receivedMessage(Player p, String message) {
		boolean notExit = true;
		// The message counts as exit only when it reads exactly "exit" after its formatting is
		// stripped.
		if (message.contains("exit") && sc.decoloredString(message).equals("exit")) {
			// Only the three list modes write currentWriting back; other modes just clear their
			// state and reopen the GUI.
			if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
				Map<String, Integer> conditions = new HashMap<String, Integer>(); 
				if(!currentWriting.get(p).isEmpty()) {
					for (String str : currentWriting.get(p)) {
						// Each line has the form "profession:level". For example, "mining:5"
						// stores mining→5, and a repeated profession keeps its last level.
						conditions.put(str.split(":")[0], Integer.valueOf(str.split(":")[1]));	
					}
				}
				cache.get(p).updateMMOCOREConditions(conditions);
			}else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
				cache.get(p).updatePiglinCommands(currentWriting.get(p));
			}  else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
				cache.get(p).updatePlayerCommands(currentWriting.get(p));	
			}  
			
			
			// Both maps are cleared so that the next click on a list button seeds its list again
			// from the editor's lore.
			currentWriting.remove(p);
			requestWriting.remove(p);
			cache.get(p).openGUISync(p);
			notExit = false;
		}
				
		if (notExit) {
			
			if (message.contains("delete line <")) {
				space(p);
				space(p);
				// The index is the text between "<" and ">". For example, "delete line <3>"
				// removes index 3; anything after ">" is ignored.
				int line = Integer.valueOf(message.split("delete line <")[1].split(">")[0]);
				deleteLine(p, line);
				p.sendMessage(
						sc.coloredString("&a&l[ExecutableItems] &2&lEDITION &aYou have delete the line: " + line + " !"));
				if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
					showMMOCOREConditionsEditior(p);
				} else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
					showEntityCommandsEditor(p);	
				} else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
					showCommandsEditor(p);
				}				
				space(p);
				space(p);
				
			} else if (message.contains("up line <")) {
				space(p);
				space(p);
				int line = Integer.valueOf(message.split("up line <")[1].split(">")[0]);
				// Swaps the line with the one above it, and index 0 is left as is. For example,
				// [a,b,c] with "up line <2>" becomes [a,c,b].
				if(line != 0) {
					String current = currentWriting.get(p).get(line);
					currentWriting.get(p).set(line,currentWriting.get(p).get(line -1));
					currentWriting.get(p).set(line -1, current);
				}
				if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
					showMMOCOREConditionsEditior(p);
				} else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
					showEntityCommandsEditor(p);	
				} else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
					showCommandsEditor(p);
				}				
				space(p);
				space(p);
			}else if (message.contains("down line <")) {
				space(p);
				space(p);
				int line = Integer.valueOf(message.split("down line <")[1].split(">")[0]);
				// Swaps the line with the one below it, and the last index is left as is. For
				// example, [a,b,c] with "down line <0>" becomes [b,a,c].
				if(line != currentWriting.get(p).size()-1) {
					String current = currentWriting.get(p).get(line);
					currentWriting.get(p).set(line,currentWriting.get(p).get(line +1));
					currentWriting.get(p).set(line +1, current);
				}
				if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
					showMMOCOREConditionsEditior(p);
				} else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
					showEntityCommandsEditor(p);	
				} else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
					showCommandsEditor(p);
				}				
				space(p);
				space(p);
				
			} else if (message.contains("edit line <")) {
				space(p);
				space(p);
				int line = 0;
				boolean error = false;
				try {
					// Example: "edit line <2> ->DAMAGE 5" gives index 2 and the new text "DAMAGE
					// 5". With nothing after "->", split drops the trailing empty string and the
					// line becomes "&7". Only a number that fails to parse is reported; the edit
					// is then skipped.
					line = Integer.valueOf(message.split("edit line <")[1].split(">")[0]);
					String newLine;
					if (message.split("edit line <")[1].split("->").length == 1) {
						newLine = "&7";
					} else {
						newLine = message.split("edit line <")[1].split("->")[1];
					}
					editLine(p, line, newLine);
				} catch (NumberFormatException e) {
					p.sendMessage(sc.coloredString(
							"&c&l[ExecutableItems] &cError incorrect number line, dont edit the message before the '->' !"));
					error = true;
				}
				if (!error) {
					p.sendMessage(sc
							.coloredString("&a&l[ExecutableItems] &2&lEDITION &aYou have edit the line: " + line + " !"));
					if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
						showMMOCOREConditionsEditior(p);
					} else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
						showEntityCommandsEditor(p);	
					} else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
						showCommandsEditor(p);
					}					
				}
				space(p);
				space(p);
				
			} else if (requestWriting.get(p).equals("MATERIAL")) {
				// Valid input updates the editor, reopens the GUI and clears the mode. Invalid
				// input keeps the mode, so the player's next message is another try; the same
				// pattern is used for the EXECUTABLEITEM and numeric modes.
				if (verifMaterial(message)) {
					cache.get(p).updateMaterial(Material.valueOf(message.toUpperCase()));
					cache.get(p).openGUISync(p);
					requestWriting.remove(p);
				} else {
					p.sendMessage(sc.coloredString("\n &c&l[CPT] &cError invalid material: " + message
							+ "\n&cPlease enter valid material: (ex: GOLD_INGOT)"));
				}
				
			} else if (requestWriting.get(p).equals("EXECUTABLEITEM")) {
				// Formatting is stripped before the ID check because the API lookup is case
				// sensitive and compares the bare ID.
				message = sc.decoloredString(message);
				if (ExecutableItemsAPI.isValidID(message)) {
					cache.get(p).updateRequiredEI(message);
					cache.get(p).openGUISync(p);
					requestWriting.remove(p);
				} else {
					p.sendMessage(sc.coloredString("\n &c&l[CPT] &cError invalid ExecutableItem ID: " + message
							+ "\n&cPlease enter valid id (case sensitive)"));
				}
				
			} else if (requestWriting.get(p).equals("COOLDOWNMSG")) {
				// Any text is accepted here without checks, and the mode is cleared straight away.
				message = sc.decoloredString(message);
				cache.get(p).updateCooldownMsg(message);
				cache.get(p).openGUISync(p);
				requestWriting.remove(p);
			}  else if (requestWriting.get(p).equals("MMOITEM")) {
				message = sc.decoloredString(message);
				cache.get(p).updateRequiredMMOItem(message);
				cache.get(p).openGUISync(p);
				requestWriting.remove(p);
				
			} else if (requestWriting.get(p).equals("CHANCE")) {
				// Chance, delay of trade and cooldown all use verifChance, which only checks that
				// the text parses as an int.
				if (verifChance(message)) {
					cache.get(p).updateChance(Integer.valueOf(message));
					cache.get(p).openGUISync(p);
					requestWriting.remove(p);
				} else {
					p.sendMessage(sc.coloredString(
							"\n &c&l[CPT] &cError invalid chance: " + message + "\n&cPlease enter valid chance: (1-9999)"));
				}
			
			} else if (requestWriting.get(p).equals("DELAYOFTRADE")) {
				if (verifChance(message)) {
					cache.get(p).updateDelayOfTrade(Integer.valueOf(message));
					cache.get(p).openGUISync(p);
					requestWriting.remove(p);
				} else {
					p.sendMessage(sc.coloredString(
							"\n &c&l[CPT] &cError invalid delayOfTrade: " + message + "\n&cPlease enter valid delayOfTrade: (1-9999)"));
				}
			} else if (requestWriting.get(p).equals("COOLDOWN")) {
				if (verifChance(message)) {
					cache.get(p).updateCooldown(Integer.valueOf(message));
					cache.get(p).openGUISync(p);
					requestWriting.remove(p);
				} else {
					p.sendMessage(sc.coloredString(
							"\n &c&l[CPT] &cError invalid cooldown: " + message + "\n&cPlease enter valid cooldown: (0-9999)"));
				}
				
			} else if (requestWriting.get(p).equals("PLAYERCOMMANDS")) {
				// The mode stays set, so each further message adds another command until "exit".
				// Text that isPlayerCommads does not recognise skips the argument check and is
				// stored as typed, with its formatting applied.
				if(message.isEmpty() || message.equals(" ")) {
					p.sendMessage(sc.coloredString("&4&l[ExecutableItem] &cInvalid command, if you want exit type exit"));
					return;
				}else if(PlayerCommand.isValidPlayerCommads(message)) {
					String error = "";
					if(!(error = PlayerCommand.verifArgs(PlayerCommand.getPlayerCommand(message), PlayerCommand.getPCArgs(message))).isEmpty()) {
						p.sendMessage(sc.coloredString("&4&l[ExecutableItem] &c"+error));
						return;
					}
				}
				
				
				if(currentWriting.containsKey(p))  currentWriting.get(p).add(sc.coloredString(message));		
				else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(sc.coloredString(message));
					currentWriting.put(p, list);
				}
				showCommandsEditor(p);
				
			} else if (requestWriting.get(p).equals("ENTITYCOMMANDS")) {
				if(message.isEmpty() || message.equals(" ")) {
					p.sendMessage(sc.coloredString("&4&l[ExecutableItem] &cInvalid command, if you want exit type exit"));
					return;
				}else if(EntityCommand.isValidEntityCommads(message)) {
					String error = "";
					if(!(error = EntityCommand.verifArgs(EntityCommand.getEntityCommand(message), EntityCommand.getECArgs(message))).isEmpty()) {
						p.sendMessage(sc.coloredString("&4&l[ExecutableItem] &c"+error));
						return;
					}
				}
		
				if(currentWriting.containsKey(p))  currentWriting.get(p).add(sc.coloredString(message));		
				else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(sc.coloredString(message));
					currentWriting.put(p, list);
				}
				showEntityCommandsEditor(p);	
				
			} else if (requestWriting.get(p).equals("MMOCORECONDITIONS")) {
				// Rejects blank input and the "EMPTY" placeholder text before the profession
				// lookup. verifMMOCOREConditions would throw-safe reject some of these too, but
				// with a less specific path.
				if (message.toUpperCase().contains("EMPTY") || isBlank(message) || message.isEmpty()) {
					p.sendMessage(sc.coloredString("\n &c&l[CPT] &cError invalid form: " + message
							+ "\n&cPlease enter valid profession and a valid amount: (ex: mining:5)"));
					return;
				}
				if (!verifMMOCOREConditions(message)) {
					p.sendMessage(sc.coloredString("\n &c&l[CPT] &cError invalid form: " + message
							+ "\n&cPlease enter valid profession and a valid level: (ex: mining:5)"));
					return;
				}

				if (currentWriting.containsKey(p)) {
					currentWriting.get(p).add(sc.coloredString(message));
				} else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(sc.decoloredString(message));
					currentWriting.put(p, list);
				}
				p.sendMessage(sc.coloredString("&a&l[CPT] &2&lEDITION &aYou have added new line !"));

				showMMOCOREConditionsEditior(p);

				
			} else if (requestWriting.get(p).equals("IDENTIFICATION")) {
				// The typed message becomes the ID the result is saved under; saveResult then
				// clears this player's editor and mode.
				saveResult(p, message, false);	
				
			}
		}
	}
	
	//Verification 

	public boolean verifChance(String message) {
		try {
			Integer.valueOf(message);
			return true;
		} catch (NumberFormatException error) {
			return false;
		}
	}
	
	/**
	 * Expects "type:amount", for example "FLAME:10". Parts after the second colon are ignored.
	 * NumberFormatException is an IllegalArgumentException, so a bad number and an unknown
	 * particle both return false.
	 */
	public boolean verifParticle(String message) {
		try {
			Particle.valueOf(message.split(":")[0].toUpperCase());
			Integer.valueOf(message.split(":")[1]);
			return true;
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException error) {
			return false;
		}
	}
	
	/**
	 * Expects "type:duration:amplifier", for example "SPEED:200:1". The effect type is looked up
	 * case-insensitively, and a missing part throws ArrayIndexOutOfBoundsException, which returns
	 * false.
	 */
	public boolean verifEffect(String message) {
		if(PotionEffectType.getByName(message.split(":")[0].toUpperCase()) == null) return false;
			
		try {
			Integer.valueOf(message.split(":")[1]);
			Integer.valueOf(message.split(":")[2]);
			return true;
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException error) {
			return false;
		}
	}
	
	/**
	 * Accepts "MATERIAL:amount" or "MATERIAL:min-max". For example, "DIAMOND:2-5" is true and
	 * "DIAMOND:5-2" is false. "DIAMOND:-3" splits into an empty minimum, fails to parse and
	 * returns false.
	 */
	public boolean verifItem(String message) {
		try {
			Material.valueOf(message.split(":")[0].toUpperCase());
			if (!message.split(":")[1].contains("-")) {
				Integer.valueOf(message.split(":")[1]);
			} else {
				// Range "min-max": the minimum must not exceed the maximum
				if (Integer.valueOf(message.split(":")[1].split("-")[0]) <= Integer
						.valueOf(message.split(":")[1].split("-")[1])) {
					return true;
				}else {
					return false;
				}
				
			}
			return true;
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException error) {
			return false;
		}
	}
	
	/**
	 * The profession part must equal, ignoring case, the ID of a profession MMOCore knows, and the
	 * level must parse as an int. For example, "Mining:5" passes when a profession "mining" is
	 * loaded.
	 */
	public boolean verifMMOCOREConditions(String message) {
		
		try {
			String name = message.split(":")[0];
			boolean exist = false;
			for(Profession profession : MMOCore.plugin.professionManager.getAll()) {
				if(profession.getId().equalsIgnoreCase(name)) {
					exist = true;
					break;
				}
			}
			if(!exist) return false;
			
			
			Integer.valueOf(message.split(":")[1]);
			return true;
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException error) {
			return false;
		}
	}
	
	
	//USEFUL PART
	
	public void deleteLine(Player p, int nb) {
		// nb comes straight from chat and must be inside the list; List.remove throws
		// IndexOutOfBoundsException otherwise. Later lines shift up, so the numbers shown change
		// on the next redraw.
		if (currentWriting.containsKey(p))
			currentWriting.get(p).remove(nb);
	}

	/**
	 * Replaces the text in place; the other indices keep their positions.
	 */
	public void editLine(Player p, int nb, String edition) {
		if (currentWriting.containsKey(p))
			currentWriting.get(p).set(nb, edition);
	}

	/**
	 * Sends an empty chat line, used as spacing around the prompts and editors.
	 */
	public void space(Player p) {
		p.sendMessage("");
	}

	/**
	 * The "items" type gets no suggestion block in showEditor, only the list and the finish
	 * button.
	 */
	public void showItemsEditor(Player p) {
		p.sendMessage(sc.coloredString("&7➤ EXEMPLE: DIAMOND:2 (MATERIAL:AMOUNT)"));
		p.sendMessage(sc.coloredString("&7➤ List of MATERIAL: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html"));
		p.sendMessage(sc.coloredString("&7➤ Your item(s):"));
		space(p);
		space(p);

		showEditor(p, "items");
	}
	
	public void showMMOCOREConditionsEditior(Player p) {
		p.sendMessage(sc.coloredString("&7➤ EXEMPLE: mining:2 (PROFESSION:LEVEL)"));
		p.sendMessage(sc.coloredString("&7➤ Your condition(s):"));
		space(p);
		space(p);

		showEditor(p, "mmocoreconditions");
	}
	
	
	
	public void showExecutableItemsEditor(Player p) {
		p.sendMessage(sc.coloredString("&7➤ EXEMPLE: TEST:2 (ID:AMOUNT)"));
		p.sendMessage(sc.coloredString("&7➤ Your Executable Item(s):"));
		space(p);
		space(p);

		showEditor(p, "items");
	}
	
	public void showEntityCommandsEditor(Player p) {
		p.sendMessage(sc.coloredString("&7➤Variable: player= NO VARIABLE HERE"));
		p.sendMessage(sc.coloredString("&7➤Wiki: https://docs.example/wiki/Commands"));
		p.sendMessage(sc.coloredString("&7➤ Your monster commands: (the '/' is useless)"));
		space(p);
		space(p);

		showEditor(p, "entitycommands");
	}
	
	public void showCommandsEditor(Player p) {
		p.sendMessage(sc.coloredString("&7➤Variable: player= %player%, target= %target%, entity= %entity%, slot= %slot%, item=%item%, x,y,z = %x% %y% %z%"));
		TextComponent link = new TextComponent(sc.coloredString("&7➤ WIKI: &8&l[CLICK HERE]"));
		link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://docs.example/wiki/%E2%9E%A4-Commands"));
		link.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
				new ComponentBuilder(sc.coloredString("&7&oOpen the wiki")).create()));
		p.spigot().sendMessage(link);
		
		p.sendMessage(sc.coloredString("&7➤ Your commands: (the '/' is useless)"));
		space(p);
		space(p);

		showEditor(p, "playercommands");
	}
	
	/**
	 * Each line prints as "n." plus its text, followed by buttons. The button texts carry n, the
	 * line's index in currentWriting, so receivedMessage can act on it. The "lore" type adds a
	 * fixed colour before each line, and "hide" leaves out the edit button. After the list comes
	 * the finish button, then a block of suggestions for some types.
	 */
	public void showEditor(Player p, String type) {

		int cpt = 0;
		if (currentWriting.containsKey(p) && currentWriting.get(p) != null) {
			if (!currentWriting.get(p).isEmpty()) {
				for (String s : currentWriting.get(p)) {

					TextComponent message;
					if (type.equals("lore"))
						message = new TextComponent(
								sc.coloredString("&7" + cpt + "." + sc.coloredString("&5" + s)));
					else {
						message = new TextComponent(
								sc.coloredString("&7" + cpt + "." + sc.coloredString(s)));
					}
					TextComponent edit = null;
					if (!type.equals("hide")) {
						edit = new TextComponent(sc.coloredString("&e&l[EDIT]"));
						edit.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
								"edit line <" + cpt + "> ->" + s.replaceAll("§", "&")));
						edit.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
								sc.coloredString("&eClick Here to edit line: " + cpt)).create()));
					}
					TextComponent delete = new TextComponent(sc.coloredString("&c&l[X]"));
					// Clicking makes the player send "delete line <n>" at once, with no typing,
					// and receivedMessage parses that message. The edit button, in contrast, only
					// fills the chat box.
					delete.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "delete line <" + cpt + ">"));
					delete.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
							sc.coloredString("&cClick here to delete the line: " + cpt)).create()));
					
					TextComponent downLine = new TextComponent(sc.coloredString("&a&l[↓]"));
					downLine.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "down line <" + cpt + ">"));
					downLine.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
							sc.coloredString("&cClick here to go down the line: " + cpt)).create()));
					
					TextComponent upLine = new TextComponent(sc.coloredString("&a&l[↑]"));
					upLine.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "up line <" + cpt + ">"));
					upLine.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
							sc.coloredString("&cClick here to go up the line: " + cpt)).create()));

					if (!type.equals("hide")) {
						message.addExtra(new TextComponent(" "));
						message.addExtra(edit);
					}
					message.addExtra(new TextComponent(" "));
					message.addExtra(delete);
					message.addExtra(new TextComponent(" "));
					message.addExtra(downLine);
					message.addExtra(upLine);
					p.spigot().sendMessage(message);
					cpt++;
				}
			} else {
				p.sendMessage(sc.coloredString("&cEMPTY"));
			}
		} else {
			p.sendMessage(sc.coloredString("&cEMPTY"));
		}
		space(p);
		space(p);
		TextComponent message = new TextComponent(sc.coloredString("&7➤ Options: "));
		TextComponent finish = new TextComponent(sc.coloredString("&4&l[FINISH]"));
		// Sends "exit", which writes the list back into the editor in receivedMessage.
		finish.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "exit"));
		finish.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
				sc.coloredString("&4Click Here when you have finish to edit the " + type)).create()));

		message.addExtra(finish);
		if(type.equals("mmocoreconditions")) {
			TextComponent addLine = new TextComponent(sc.coloredString("&2&lOr choose a profession to add"));	
			message.addExtra(new TextComponent(" "));
			message.addExtra(addLine);
		}
		
		p.spigot().sendMessage(message);
		
		if(type.equals("mmocoreconditions")) {
			
			List<TextComponent> listProfessions = new ArrayList<TextComponent>();
			HashMap<String, String> professions = new HashMap<String, String>();
			
			// Keyed by profession ID, and the suggestion leaves {level} for the player to replace.
			// HashMap iteration order is unspecified, so the order of the buttons may differ
			// between showings.
			for(Profession profession : MMOCore.plugin.professionManager.getAll()) {
				professions.put(profession.getId(), profession.getId()+":{level}");
			}	
				
			for (String s : professions.keySet()) {
				TextComponent newText = new TextComponent(sc.coloredString("&5&l[&d&l" + s + "&5&l]"));
				newText.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, professions.get(s)));
				newText.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
						new ComponentBuilder(sc.coloredString("&aAdd the profession: &e" + s)).create()));
				listProfessions.add(newText);
			}
			listProfessions.add(new TextComponent(sc.coloredString("&5&oReplace {level} by the level, exemple {level} -> 10")));
			
			// Prints two buttons per chat line by appending the next component onto the current
			// one and skipping it with i++. For example, five components print as [0+1], [2+3],
			// [4]. The appended components are changed in place, and the lists are rebuilt on
			// every call.
			for (int i =0; i < listProfessions.size(); i++) {

				TextComponent result;
				if (i + 1 != listProfessions.size()) {
					result = listProfessions.get(i);
					result.addExtra("  ");

					result.addExtra(listProfessions.get(i + 1));
					i++;
				} else {
					result = listProfessions.get(i);
				}
				p.spigot().sendMessage(result);
			}	
			
			space(p);
		}
		
		
		
		if(type.equals("playercommands")) {
			
			List<TextComponent> listItems = new ArrayList<TextComponent>();
			HashMap<String, String> commands = new HashMap<String, String>();
			// Keys are the button labels, some with highlight codes; values are the text suggested
			// into the chat box when a button is clicked.
			commands.put("&e&lDELAY", "DELAY {amount}");
			commands.put("&e&lDELAYTICK", "DELAYTICK {amount}");
			commands.put("SENDMESSAGE", "SENDMESSAGE {message}");
			commands.put("FLY ON", "FLY ON");
			commands.put("FLY OFF", "FLY OFF");
			commands.put("DAMAGE", "DAMAGE {amount}");
			commands.put("SUDO", "SUDO");
			commands.put("SUDOOP", "SUDOOP");
			commands.put("CONSOLE COMMAND", "Just type your command here...");
			commands.put("&e&lRANDOM RUN", "RANDOM RUN: {amount}");
			commands.put("&e&lNOTHING*", "NOTHING*{amount}");
			commands.put("&e&lRANDOM END", "RANDOM END");
			commands.put("BURN", "BURN {timeinsecs}");

			for (String s : commands.keySet()) {

				TextComponent newText = new TextComponent(sc.coloredString("&5&l[&d&l" + s + "&5&l]"));
				newText.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, commands.get(s)));
				newText.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
						new ComponentBuilder(sc.coloredString("&aAdd the command: &e" + s)).create()));
				listItems.add(newText);
			}

			listItems.add(new TextComponent(sc.coloredString("&5&oIf the commands contains {} remove it and replace by the value, exemple: {material} -> DIAMOND ")));

			for (int i = 0; i < listItems.size(); i++) {

				TextComponent result;
				if (i + 1 != listItems.size()) {
					result = listItems.get(i);
					result.addExtra("  ");

					result.addExtra(listItems.get(i + 1));
					i++;
				} else {
					result = listItems.get(i);
				}
				p.spigot().sendMessage(result);
			}
			space(p);

		}
		
		if(type.equals("entitycommands")) {
			
			List<TextComponent> listItems = new ArrayList<TextComponent>();
			// Same layout as the player command suggestions, with the commands that act on the
			// piglin. Labels repeated from the player list, such as DAMAGE and BURN, are separate
			// entries here.
			HashMap<String, String> monsterCommands = new HashMap<String, String>();
			monsterCommands.put("TELEPORT POSITION", "TELEPORT POSITION {x} {y} {z}");
			monsterCommands.put("TELEPORT ENTITY TO PLAYER", "TELEPORT ENTITY TO PLAYER");
			monsterCommands.put("TELEPORT PLAYER TO ENTITY", "TELEPORT PLAYER TO ENTITY");
			monsterCommands.put("KILL", "KILL");
			monsterCommands.put("CHANGETO", "CHANGETO {entityType}");
			monsterCommands.put("DROPITEM", "DROPITEM {material} {quantity}");
			monsterCommands.put("DROPEXECUTABLEITEM", "DROPEXECUTABLEITEM {id} {quantity}");
			monsterCommands.put("HEAL", "HEAL {amount}");
			monsterCommands.put("DAMAGE", "DAMAGE {amount}");
			monsterCommands.put("SETBABY", "SETBABY");
			monsterCommands.put("SETADULT", "SETADULT");
			monsterCommands.put("SETGLOW", "SETGLOW");
			monsterCommands.put("STRIKELIGHTNING", "STRIKELIGHTNING");
			monsterCommands.put("REMOVEGLOW", "REMOVEGLOW");
			monsterCommands.put("SETNAME", "SETNAME {name}");
			monsterCommands.put("BURN", "BURN {timeinsecs}");
			monsterCommands.put("&e&lRANDOM RUN", "RANDOM RUN: {amount}");
			monsterCommands.put("&e&lNOTHING*", "NOTHING*{amount}");
			monsterCommands.put("&e&lRANDOM END", "RANDOM END");
			monsterCommands.put("&e&lDELAY", "DELAY {amount}");
			monsterCommands.put("&e&lDELAYTICK", "DELAYTICK {amount}");
			monsterCommands.put("&e&lPARTICLE", "PARTICLE {type} {quantity} {offset} {speed}");
			
			

			for (String s : monsterCommands.keySet()) {

				TextComponent newText = new TextComponent(sc.coloredString("&5&l[&d&l" + s + "&5&l]"));
				newText.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, monsterCommands.get(s)));
				newText.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
						new ComponentBuilder(sc.coloredString("&aAdd the command: &e" + s)).create()));
				listItems.add(newText);
			}

			listItems.add(new TextComponent(sc.coloredString("&5&oIf the commands contains {} remove it and replace by the value, exemple: {material} -> DIAMOND ")));

			for (int i = 0; i < listItems.size(); i++) {

				TextComponent result;
				if (i + 1 != listItems.size()) {
					result = listItems.get(i);
					result.addExtra("  ");

					result.addExtra(listItems.get(i + 1));
					i++;
				} else {
					result = listItems.get(i);
				}
				p.spigot().sendMessage(result);
			}
			space(p);

		}
		

		
		
	}

	
	/**
	 * Reads the chance from the editor's "Chance" button. getActually must return text that parses
	 * as an int, otherwise Integer.valueOf throws before anything is written.
	 */
	public void saveResult(Player p, String id, boolean newResult) {

		// Get Chance
		ResultEditor toSave = cache.get(p);
		int chance = Integer.valueOf(toSave.getActually(toSave.getByName("Chance")));

		// Delay, cooldown and cooldown message are copied from the editor as they stand, with no
		// further checks.
		Result result = new Result(id, chance);
		
		result.setDelayOfTrade(cache.get(p).getDelayOfTrade());
		result.setCooldown(cache.get(p).getCooldown());
		result.setCooldownMsg(cache.get(p).getCooldownMsg());
		
		
		
			// Get mmocoreConditions
			if (!toSave.getActually(toSave.getByName("MMOCORE conditions")).contains("EMPTY")) {
				List<String> lore = toSave.getByName("MMOCORE conditions").getItemMeta().getLore();
				HashMap<String, Integer> conditions = new HashMap<String, Integer>();
				for (String str : lore.subList(3, lore.size())) {
					str= sc.decoloredString(str);
					str = deconvertDisplayMMOCOREConditions(str);
					conditions.put(str.split(":")[0], Integer.valueOf(str.split(":")[1]));
				}
				result.setMMOCoreProfessions(conditions);
			}
			
			result.setPlayerCommands(cache.get(p).getPlayerCommands());
			result.setPiglinCommands(cache.get(p).getPiglinCommands());

			// Only the field matching the required-object kind is copied, so stale values of the
			// other two kinds are not saved.
			result.setRequiredObject(cache.get(p).getWhatIsRequired());
	
			if (result.getRequiredObject() == RequiredObject.REQUIRED_MATERIAL) {
				result.setMaterial(cache.get(p).getMaterial());
			} else if (result.getRequiredObject() == RequiredObject.REQUIRED_EXECUTABLEITEM) {
				result.setRequiredEI(cache.get(p).getRequiredEI());
			} else if (result.getRequiredObject() == RequiredObject.REQUIRED_MMOITEM) {
				result.setRequiredMMOItem(cache.get(p).getRequiredMMOItem());
			}
		

		// The state is cleared after the write and before the reload, so the next startEditing
		// builds a new editor from the saved result.
		ConfigWriter.saveResult(result);
		p.sendMessage(sc.coloredString("&a&l[ExecutableItems] &aYou have succesfully save the result: ")+id);

		cache.remove(p);
		main.onReload(false);
		requestWriting.remove(p);
	}

	/**
	 * Case-insensitive because of toUpperCase; for example, "gold_ingot" is accepted as
	 * GOLD_INGOT.
	 */
	public boolean verifMaterial(String message) {
		try {
			Material.valueOf(message.toUpperCase());
			return true;
		} catch (IllegalArgumentException error) {
			return false;
		}
	}


	/**
	 * Returns the text after the "Command: " label. For example, "Command: say hi" gives "say hi";
	 * a display without the label throws ArrayIndexOutOfBoundsException.
	 */
	public String deconvertDisplayCommand(String display) {
		return display.split("Command: ")[1];
	}
	
	/**
	 * Turns the display form into "type:amount" with all spaces removed. For example, "Type: FLAME
	 * Amount: 10" gives "FLAME:10".
	 */
	public String deconvertDisplayParticle(String display) {
		String type = display.split("Type: ")[1].split("Amount:")[0].replaceAll(" ", "");
		String amount = display.split("Amount: ")[1].replaceAll(" ", "");
		return type+":"+amount;
	}

	/**
	 * For example, "Type: SPEED Duration: 200 Amplifier: 1" gives "SPEED:200:1". The duration is
	 * parsed as an int, so a non-number there throws NumberFormatException.
	 */
	public String deconvertDisplayEffect(String display) {
		String type = display.split("Type: ")[1].split("Duration:")[0].replaceAll(" ", "");
		int duration = Integer.valueOf(display.split("Duration: ")[1].split("Amplifier: ")[0].replaceAll(" ", ""));
		String amplifier =  display.split("Amplifier: ")[1].replaceAll(" ", "");
		return type+":"+duration+":"+amplifier;
	}

	/**
	 * For example, "Material: DIAMOND Amount: 2" gives "DIAMOND:2", the form verifItem checks.
	 */
	public String deconvertDisplayItem(String display) {
		String material = display.split("Material: ")[1].split("Amount: ")[0].replaceAll(" ", "");
		String amount = display.split("Amount: ")[1].replaceAll(" ", "");
		return material+":"+amount;
	}

	/**
	 * For example, "ID: TEST Amount: 2" gives "TEST:2". The spaces are removed, so an ID
	 * containing spaces comes back without them.
	 */
	public String deconvertDisplayExecutableItem(String display) {
		String material = display.split("ID: ")[1].split("Amount: ")[0].replaceAll(" ", "");
		String amount = display.split("Amount: ")[1].replaceAll(" ", "");
		return material+":"+amount;
	}

	/**
	 * Callers pass the lore line after stripping formatting, either before or after the call. The
	 * result feeds the "profession:level" parsing in receivedMessage and saveResult.
	 */
	public String deconvertDisplayMMOCOREConditions(String display) {
		String profession = display.split("Profession: ")[1].split("Level: ")[0].replaceAll(" ", "");
		String level = display.split("Level: ")[1].replaceAll(" ", "");
		return profession+":"+level;
	}
	
	public boolean isBlank(String str) {
	    // Only the plain space counts as blank; tabs and other whitespace make the string
	    // non-blank.
	    if(str.isEmpty()) return true; 
	    for(char c : str.toCharArray()) if(c != ' ') return false;
	        return true;
	}

	
	/*
	 * GETTERS && SETTERS
	 */
	
	public HashMap<Player, String> getRequestWriting() {
		// Returns the live map, not a copy, so a caller that adds or removes a mode changes what
		// receivedMessage will do.
		return requestWriting;
	}

	public void setRequestWriting(HashMap<Player, String> requestWriting) {
		this.requestWriting = requestWriting;
	}

	/**
	 * Creates the manager on first call; the constructor stores itself, so later calls return that
	 * same object.
	 */
	public static ResultEditorManager getInstance() {
		if (instance == null) {
			return new ResultEditorManager();
		} else {
			return instance;
		}
	}

	public HashMap<Player, ResultEditor> getCache() {
		// The live map of editors; a caller that removes a player's entry makes later clicks and
		// messages from that player fail on cache.get.
		return cache;
	}

	public void setCache(HashMap<Player, ResultEditor> cache) {
		this.cache = cache;
	}

}
