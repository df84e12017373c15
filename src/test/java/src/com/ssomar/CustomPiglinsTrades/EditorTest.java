/*
 * Drives the plug-in's editor screens as Steve by feeding command, click and chat lines through
 * run, then checks the open screen's title, item names and lore, the YAML files saved under the
 * data folder, and what a saved result does in a trade. Each test gets a new Host in its own
 * temporary folder from HostTest's setup, so every test starts from the default results. Within a
 * test the order of lines matters: a click on a field leaves the editor waiting for the next chat
 * line, and later assertions read whatever screen the last line left open.
 */
package src.com.ssomar.CustomPiglinsTrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class EditorTest extends HostTest {

	/**
	 * The editor screens are the top half of Steve's open view, so every helper below reads slots
	 * from here.
	 */
	private Inventory top() {
		return host.steve.getOpenInventory().getTopInventory();
	}

	/** The open screen's title without colors, "" when none is open. */
	private String title() {
		// With no plug-in screen open, the top of the view is the player's own crafting grid, so
		// that case returns "" instead of the default title.
		if (top().getType() == InventoryType.CRAFTING) return "";
		return ChatColor.stripColor(host.steve.getOpenInventory().getTitle());
	}

	private String name(int slot) {
		// The slot must hold an item with a display name; calling this on an empty slot fails with
		// a NullPointerException, which is why the scan in the first test checks for null first.
		return ChatColor.stripColor(top().getItem(slot).getItemMeta().getDisplayName());
	}

	private List<String> lore(int slot) {
		List<String> lines = new ArrayList<String>();
		// Each lore line has its colour codes removed so assertions compare plain text. The item
		// must carry lore.
		for (String line : top().getItem(slot).getItemMeta().getLore()) lines.add(ChatColor.stripColor(line));
		return lines;
	}

	private YamlConfiguration yaml(String path) {
		// The file is loaded from disk on each call, so it shows the latest save.
		return YamlConfiguration.loadConfiguration(data(path));
	}

	@Test
	void createsAResultThatTradesAtOnce() {
		// Clicking slot 1 of the result editor makes the next chat line the chance value.
		run("/cpt create gem", "click 1");
		String out = run("say abc");
		// A bad chance is reported, and the chat line is not broadcast, which the missing
		// "<Steve>" prefix shows.
		assertTrue(out.contains("Error invalid chance: abc") && !out.contains("<Steve>"), out);
		run("say 5", "click 9");
		out = run("say notamaterial");
		assertTrue(out.contains("Error invalid material: notamaterial"), out);
		run("say diamond");
		// The material sets the slot 9 icon, and the chance entered earlier shows as the third
		// lore line of slot 1.
		assertEquals(Material.DIAMOND, top().getItem(9).getType());
		assertEquals("actually: 5", lore(1).get(2));

		// Slot 6 starts chat entry of player commands, one per chat line, until "exit".
		run("click 6", "say SENDMESSAGE &aHi %player%");
		out = run("say DAMAGE abc");
		// The malformed command is echoed in the error but is not added as a numbered entry.
		assertTrue(out.contains("abc") && !out.contains("1.DAMAGE"), out);
		// [Hi, two, three] -> up 2 -> [Hi, three, two] -> down 0 -> [three, Hi, two] -> edit 2, delete 0 -> [Hi, x]
		run("say SENDMESSAGE two", "say SENDMESSAGE three", "say up line <2>", "say down line <0>",
				"say edit line <2> ->SENDMESSAGE x", "say delete line <0>", "say exit");
		// The command lines in slot 6's lore start at its fourth line.
		assertEquals(Arrays.asList("SENDMESSAGE Hi %player%", "SENDMESSAGE x"), lore(6).subList(3, lore(6).size()));
		// Slot 7 takes piglin commands the same way; slot 35 creates the result and goes back to
		// the list.
		run("click 7", "say DROPITEM EMERALD 2", "say exit", "click 35");

		YamlConfiguration gem = yaml("results/gem.yml");
		assertEquals(5, gem.getInt("chance"));
		assertEquals("DIAMOND", gem.getString("requiredMaterial"));
		List<String> commands = new ArrayList<String>();
		// "&aHi" is stored as a real colour code, so each saved entry has its colour removed
		// before comparing.
		for (String c : gem.getStringList("playerCommands")) commands.add(ChatColor.stripColor(c));
		assertEquals(Arrays.asList("SENDMESSAGE Hi %player%", "SENDMESSAGE x"), commands);
		assertEquals(Arrays.asList("DROPITEM EMERALD 2"), gem.getStringList("piglinCommands"));
		assertEquals("CPT Editor - Page 1", title());
		boolean listed = false;
		// The new id can land anywhere among the first 27 slots, so all of them are scanned, and
		// empty slots are skipped before name is read.
		for (int i = 0; i < 27; i++) listed |= top().getItem(i) != null && name(i).equals("➤ ID: gem");
		assertTrue(listed);

		// Slot 36 closes the list, so the drop below is handled in the world.
		run("click 36");
		out = run("drop DIAMOND");
		// The messages arrive in saved order: "Hi Steve" before "x".
		assertTrue(out.contains("[to Steve] Hi Steve") && out.indexOf("Hi Steve") < out.indexOf("[to Steve] x"), out);
		int emeralds = 0;
		for (Entity e : host.world.getEntities()) {
			// Amounts are summed because the drop may lie as one stack or several.
			if (e instanceof Item && ((Item) e).getItemStack().getType() == Material.EMERALD) emeralds += ((Item) e).getItemStack().getAmount();
		}
		assertEquals(2, emeralds);
	}

	@Test
	void resetPutsTheEditorBackToItsDefaults() {
		// Opens blackstone from the list, changes its chance and material, then presses reset in
		// slot 28.
		run("/cpt editor", "click 0", "click 1", "say 7", "click 9", "say diamond", "click 28");
		assertEquals("CPT Result Editor", title());
		assertEquals("actually: 1", lore(1).get(2));
		assertEquals(Material.GOLD_INGOT, top().getItem(9).getType());
		assertEquals("actually: GOLD_INGOT", lore(9).get(2));
		// Reset empties the piglin command list, though blackstone had one command.
		assertEquals("EMPTY", lore(7).get(3));
		assertEquals("actually: blackstone", lore(33).get(1));
		// After a reset the save button reads as creating a new result.
		assertEquals("✔ Create this result", name(35));
	}

	@Test
	void theListShowsEditsAndReopensTheUnsavedEditor() {
		run("/cpt editor");
		assertEquals("CPT Editor - Page 1", title());
		assertEquals("➤ ID: blackstone", name(0));
		assertTrue(lore(0).containsAll(Arrays.asList("➤ ID: blackstone", "➤ Required material: GOLD_INGOT", "➤ Chance: 40",
				"  ♦ command: DROPITEM BLACKSTONE 8")), lore(0).toString());
		// Slot 39 has an empty name while no unsaved edit is waiting.
		assertEquals("", name(39));

		run("click 0");
		assertEquals("CPT Result Editor", title());
		assertEquals("actually: 40", lore(1).get(2));
		assertEquals("DROPITEM BLACKSTONE 8", lore(7).get(3));
		assertEquals("✔ Save", name(35));
		run("click 1", "say 7", "click 35");
		YamlConfiguration blackstone = yaml("results/blackstone.yml");
		assertEquals(7, blackstone.getInt("chance"));
		assertEquals(Arrays.asList("DROPITEM BLACKSTONE 8"), blackstone.getStringList("piglinCommands"));
		// The list is rebuilt after saving, so the new chance shows at once.
		assertTrue(lore(0).contains("➤ Chance: 7"), lore(0).toString());

		// Opens the second entry, changes its chance to 9, then leaves through slot 27 without
		// saving.
		run("click 1", "click 1", "say 9", "click 27");
		assertEquals("Return to your last edit", name(39));
		run("click 39");
		assertEquals("actually: 9", lore(1).get(2));
		assertEquals("actually: crying_obsidian", lore(33).get(1));
		// The file still holds 40: the unsaved 9 lives only in the reopened editor.
		assertEquals(40, yaml("results/crying_obsidian.yml").getInt("chance"));

		run("click 27");
		// Slot 40 of the list prints the create hint and closes the screen.
		String out = run("click 40");
		assertTrue(out.contains("/cpt create ID"), out);
		assertEquals("", title());
		run("/cpt editor", "click 36");
		assertEquals("", title());
	}

	@Test
	void shiftClickDeletesTheResultFile() {
		run("/cpt editor");
		assertEquals("➤ ID: ender_pearl", name(2));
		run("click 2 shift");
		assertFalse(data("results/ender_pearl.yml").exists());
		assertEquals("CPT Editor - Page 1", title());
		assertEquals("➤ ID: fire_charge", name(2));
		// With one of the 18 default results deleted, the list fills slots 0 to 16 and slot 17 is
		// empty.
		assertEquals(null, top().getItem(17));
	}

	@Test
	void generalEditorSavesOptionsThatApplyAtOnce() {
		// Slot 44 of the list opens the general editor.
		run("/cpt editor", "click 44");
		assertEquals("CPT General Editor", title());
		assertEquals("actually: False", lore(2).get(2));
		run("click 1");
		// A delay of 0 and a non-number are both refused.
		String out = run("say 0", "say x");
		assertTrue(out.contains("Error invalid delay: 0") && out.contains("Error invalid delay: x"), out);
		// Slots 2, 3 and 4 each flip an on/off option; an option that is on shows as green wool.
		run("say 4", "click 2", "click 3", "click 4");
		assertEquals("actually: 4", lore(1).get(2));
		assertEquals(Material.GREEN_WOOL, top().getItem(3).getType());
		run("click 35");
		YamlConfiguration config = yaml("config.yml");
		assertEquals(4, config.getInt("delayOfTrade"));
		assertTrue(config.getBoolean("glowWhenTrade") && config.getBoolean("onlyAdult") && config.getBoolean("preventOverLimitDrop"));
		assertEquals("CPT Editor - Page 1", title());

		out = run("drop GOLD_INGOT 2");
		// preventOverLimitDrop refuses a drop of more than one item near a piglin.
		assertTrue(out.contains("You cant throw more of 1 GOLD_INGOT") && out.contains("drop cancelled"), out);
		run("drop GOLD_INGOT");
		// glowWhenTrade works without a reload.
		assertTrue(host.piglin.isGlowing());
		// the baby is skipped, so the only candidate is the trading adult
		out = run("spawn piglin baby", "drop GOLD_INGOT");
		assertTrue(out.contains("This piglin is already in trade"), out);

		run("click 44");
		// Reopening shows the saved value of slot 2.
		assertEquals("actually: True", lore(2).get(2));
		run("click 27");
		assertEquals("CPT Editor - Page 1", title());
	}

	@Test
	void premiumButtonsIgnoreClicks() {
		run("/cpt editor", "click 0");
		// Slots whose first lore line reads "Premium".
		int[] premium = {0, 2, 3, 12, 4};
		List<List<String>> before = new ArrayList<List<String>>();
		for (int slot : premium) {
			assertEquals("Premium", lore(slot).get(0));
			before.add(lore(slot));
		}
		// Clicking these opens no chat prompt, so the following "say 5" goes out as normal chat.
		String out = run("click 0", "click 2", "click 3", "click 12", "click 4", "say 5");
		assertFalse(out.contains("Enter") || out.contains("closed inventory"), out);
		assertTrue(out.contains("<Steve> 5"), out);
		assertEquals("CPT Result Editor", title());
		List<List<String>> after = new ArrayList<List<String>>();
		for (int slot : premium) after.add(lore(slot));
		// The premium buttons' lore is the same after the clicks.
		assertEquals(before, after);
	}
}
