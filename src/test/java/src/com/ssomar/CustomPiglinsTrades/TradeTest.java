/*
 * Checks trades with the piglin: an item dropped, held in a right-click, or put out by a dispenser
 * or dropper. Each test writes its config and result files and reloads first. It then checks the
 * messages, the dropped items, the piglin's CPTtrade metadata, AI, glow and off-hand item, and how
 * they reset once the delay has passed. The last two tests call ResultSelector directly, showing
 * that it keeps only results of the given material, returns null when none fit, and weights its
 * random pick by chance.
 */
package src.com.ssomar.CustomPiglinsTrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import src.com.ssomar.CustomPiglinsTrades.Results.Result;
import src.com.ssomar.CustomPiglinsTrades.Results.ResultSelector;

class TradeTest extends HostTest {

	/** A result requiring EMERALD, glowing trades of 3 s (60 ticks), then a reload. */
	private void trade(String config) throws IOException {
		// A delay of 3 seconds is 60 ticks, which is why the tests wait 60 before checking that
		// the trade has ended.
		write("config.yml", "glowWhenTrade: true\ndelayOfTrade: 3\n" + config);
		write("results/a_emerald.yml", "chance: 10\nrequiredMaterial: EMERALD\n"
				+ "playerCommands:\n- SENDMESSAGE hi %player% %piglin_x%\npiglinCommands:\n- DROPITEM DIAMOND 1\n");
		// The reload loads the two new files before any trade.
		run("/cpt reload");
	}

	/** The amount of that material lying on the ground at that x (0: Steve, 1: the piglin). */
	private int ground(Material material, int x) {
		int n = 0;
		for (Entity e : host.world.getEntities()) {
			// Steve stands at x 0 and the piglin at x 1, so the block x tells which side an item
			// lies on.
			if (e instanceof Item && ((Item) e).getItemStack().getType() == material && e.getLocation().getBlockX() == x) {
				n += ((Item) e).getItemStack().getAmount();
			}
		}
		return n;
	}

	private boolean trading() {
		// The metadata is set only while a trade runs.
		return host.piglin.hasMetadata("CPTtrade");
	}

	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static Result result(String id, int chance, Material material) {
		// A result with a material set; "d" below is built without one.
		Result r = new Result(id, chance);
		r.setMaterial(material);
		return r;
	}

	@Test
	void piglinNeverPicksUpGold() {
		String out = run("pickup GOLD_INGOT");
		// Pickup is cancelled, and the piglin is set so it cannot pick up items at all.
		assertTrue(out.contains("pickup by " + host.piglin + " cancelled"), out);
		assertFalse(host.piglin.getCanPickupItems());
	}

	@Test
	void droppedItemStartsATradeThatEndsAfterTheDelay() throws IOException {
		trade("");
		String out = run("drop EMERALD 3");
		assertEquals(1, count(out, "[to Steve] hi Steve 1"), out);
		assertEquals(1, count(out, "item dropped: DIAMOND x1 at 1,64,0"), out);
		// Of the three emeralds dropped, the piglin takes one into its off-hand and two stay at
		// Steve's feet.
		assertEquals(2, ground(Material.EMERALD, 0));
		assertTrue(trading());
		assertFalse(host.piglin.hasAI());
		assertEquals(Material.EMERALD, host.piglin.getEquipment().getItemInOffHand().getType());
		assertEquals(1, host.piglin.getEquipment().getItemInOffHand().getAmount());
		assertTrue(host.piglin.isGlowing());
		assertTrue(run("look").contains("AI:false glowing:true CPTtrade:true offhand:EMERALD x1"));

		// After 60 ticks the trade ends: AI and glow are back off their trade state and the
		// off-hand is empty.
		run("wait 60");
		assertFalse(trading());
		assertTrue(host.piglin.hasAI());
		assertFalse(host.piglin.isGlowing());
		assertEquals(Material.AIR, host.piglin.getEquipment().getItemInOffHand().getType());
	}

	@Test
	void dropGuards() throws IOException {
		trade("preventOverLimitDrop: true\nonlyAdult: true\n");
		// MAGMA_CREAM: no result requires it
		String out = run("drop MAGMA_CREAM 1");
		// No result requires magma cream, so no trade starts and the item stays on the ground.
		assertFalse(out.contains("[to Steve]"), out);
		assertFalse(trading());
		assertEquals(1, ground(Material.MAGMA_CREAM, 0));

		out = run("drop EMERALD 2");
		// preventOverLimitDrop cancels a drop of two.
		assertTrue(out.contains("[to Steve] [CPT] You cant throw more of 1 EMERALD near of Piglin"), out);
		assertTrue(out.contains("drop cancelled: EMERALD x2"), out);
		assertFalse(trading());

		// With onlyAdult set, a baby piglin does not trade and the emerald stays at Steve.
		host.piglin.setBaby(true);
		out = run("drop EMERALD 1");
		assertFalse(out.contains("hi Steve"), out);
		assertFalse(trading());
		assertEquals(1, ground(Material.EMERALD, 0));
		host.piglin.setBaby(false);

		assertTrue(run("drop EMERALD 1").contains("hi Steve 1"));
		assertTrue(trading());
		out = run("drop EMERALD 1");
		// A piglin that is already trading refuses a second item and runs no commands.
		assertTrue(out.contains("[to Steve] [CPT] This piglin is already in trade !"), out);
		assertFalse(out.contains("hi Steve"), out);
	}

	@Test
	void rightClickWithTheItemTrades() throws IOException {
		trade("");
		// An off-hand interaction is cancelled without a trade and the main-hand stack keeps both
		// emeralds.
		String out = run("hand EMERALD 2", "interact offhand");
		assertTrue(out.contains("interaction with " + host.piglin + " cancelled"), out);
		assertFalse(out.contains("hi Steve"), out);
		assertFalse(trading());
		assertEquals(2, host.steve.getInventory().getItemInMainHand().getAmount());

		out = run("interact");
		assertEquals(1, count(out, "[to Steve] hi Steve 1"), out);
		assertTrue(out.contains("item dropped: DIAMOND x1 at 1,64,0"), out);
		assertTrue(trading());
		assertTrue(host.piglin.isGlowing());
		// One emerald is taken from the main-hand stack and ends up in the piglin's off-hand.
		assertEquals(1, host.steve.getInventory().getItemInMainHand().getAmount());
		assertEquals(1, host.piglin.getEquipment().getItemInOffHand().getAmount());
	}

	@Test
	void namesHoldingDollarSignsOrBackslashesGoIntoMessagesAsTheyAre() throws IOException {
		write("results/a_emerald.yml", "chance: 10\nrequiredMaterial: EMERALD\nplayerCommands:\n- SENDMESSAGE %piglin% %item_name%\n");
		run("/cpt reload", "hand EMERALD 1");
		// $ and \ are special in Java regex replacement strings; the message must show them
		// unchanged.
		host.piglin.setCustomName("Bob $1 \\");
		ItemStack hand = host.steve.getInventory().getItemInMainHand();
		ItemMeta meta = hand.getItemMeta();
		meta.setDisplayName("Gem $2");
		hand.setItemMeta(meta);
		String out = run("interact");
		assertTrue(out.contains("[to Steve] Bob $1 \\ Gem $2"), out);
	}

	@Test
	void dispenserAndDropperTradeWithNoPlayer() throws IOException {
		trade("");
		String out = run("dispense EMERALD");
		assertTrue(out.contains("dispense cancelled"), out);
		// The dispense is cancelled, the dispenser still holds one emerald, and no emerald lies on
		// the ground, yet the trade runs with no player message.
		assertTrue(out.contains("DISPENSER at 1,64,1 holds: EMERALD x1"), out);
		assertTrue(out.contains("item dropped: DIAMOND x1 at 1,64,0"), out);
		assertFalse(out.contains("[to Steve]"), out);
		assertFalse(out.contains("item dropped: EMERALD"), out);
		assertTrue(trading());

		run("wait 60");
		assertFalse(trading());
		// Once the first trade ends, a dropper trades the same way.
		out = run("dispense EMERALD dropper");
		assertTrue(out.contains("dispense cancelled"), out);
		assertTrue(out.contains("DROPPER at 1,64,1 holds: EMERALD x1"), out);
		assertTrue(out.contains("item dropped: DIAMOND x1 at 1,64,0"), out);
		assertTrue(trading());
	}

	@Test
	void noResultLeftGivesTheItemBackAtThePiglin() throws IOException {
		trade("");
		// Removing the only emerald result leaves no result for emeralds.
		assertTrue(data("results/a_emerald.yml").delete());
		run("/cpt reload");
		String out = run("drop EMERALD 1");
		assertFalse(out.contains("hi Steve"), out);
		assertFalse(trading());
		assertEquals(0, ground(Material.EMERALD, 0));
		// The emerald is placed at the piglin, x 1, and none stays at Steve.
		assertEquals(1, ground(Material.EMERALD, 1));
	}

	@Test
	void selectorPicksOnlyResultsOfThatMaterial() {
		List<Result> all = Arrays.asList(result("a", 40, Material.EMERALD), result("b", 40, Material.GOLD_INGOT),
				result("c", 40, Material.EMERALD), new Result("d", 40));
		ResultSelector emerald = new ResultSelector(all, Material.EMERALD);
		for (int i = 0; i < 200; i++) {
			Result r = emerald.getRandomResult();
			assertTrue(r.getId().equals("a") || r.getId().equals("c"), r.getId());
		}
		assertNull(new ResultSelector(all, Material.DIAMOND).getRandomResult());
		// null both when no result has the material and when the list is empty.
		assertNull(new ResultSelector(Arrays.<Result>asList()).getRandomResult());
	}

	@Test
	void chancesWeightThePick() {
		// This constructor applies no material filter, so both results compete.
		ResultSelector selector = new ResultSelector(Arrays.asList(result("often", 40, Material.EMERALD), result("rare", 10, Material.EMERALD)));
		int often = 0;
		int rare = 0;
		for (int i = 0; i < 5000; i++) {
			if (selector.getRandomResult().getId().equals("often")) often++;
			else rare++;
		}
		double ratio = (double) often / rare;
		// Weights 40 and 10 give an expected ratio of 4; the bounds of 3 and 5.5 leave room for
		// random spread over 5000 picks.
		assertTrue(ratio > 3 && ratio < 5.5, "ratio " + ratio);
	}
}
