/*
 * Tests the command lines end to end. Each test writes a result file, reloads with /cpt reload,
 * sets off a trade (a drop, a dispense, or an item in hand plus interact) and checks both the
 * output text and the state of the piglin and of the player Steve. The tests cover every piglin
 * and player command, the dispenser trade that has no player, CHANGETO, DROPEXECUTABLEITEM with
 * ExecutableItems present, SUDOOP's temporary op, delays and RANDOM blocks. They also cover the
 * argument checks at load, in the editor and through verifArgs.
 */
package src.com.ssomar.CustomPiglinsTrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.EntityCommand;
import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.EntityCommandsExecutor;
import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.PlayerCommand;
import src.com.ssomar.CustomPiglinsTrades.data.Database;

class CommandsTest extends HostTest {

	/**
	 * The required material chooses the result, because ResultSelector keeps only the results that
	 * require the material given.
	 */
	private void result(String id, String material, String... yaml) throws IOException {
		write("results/" + id + ".yml", "chance: 10\nrequiredMaterial: " + material + "\n" + String.join("\n", yaml) + "\n");
	}

	private List<Entity> entities(EntityType type) {
		List<Entity> found = new ArrayList<Entity>();
		for (Entity e : host.world.getEntities()) if (e.getType() == type) found.add(e);
		return found;
	}

	@Test
	void piglinCommandsActOnTheTradingPiglin() throws IOException {
		result("cmd_piglin", "BELL", "piglinCommands:", "- DROPITEM DIAMOND 2", "- SETNAME &cBob", "- TELEPORT ENTITY TO PLAYER",
				"- TELEPORT POSITION 5 64 5", "- TELEPORT PLAYER TO ENTITY", "- DAMAGE 4", "- HEAL 1", "- HEAL 100", "- SETBABY",
				"- SETADULT", "- SETGLOW", "- REMOVEGLOW", "- STRIKELIGHTNING", "- BURN 3", "- PARTICLE FLAME 5 0.5 0.1", "- KILL");
		run("/cpt reload");
		String out = run("drop BELL");
		// Prefix of the output lines about the piglin, as the assertions below expect them.
		String pig = "[world] " + host.piglin + " ";
		assertTrue(out.contains("item dropped: DIAMOND x2 at 1,64,0"), out);
		assertEquals(ChatColor.translateAlternateColorCodes('&', "&cBob"), host.piglin.getCustomName());
		// TELEPORT ENTITY TO PLAYER runs first and brings the piglin to Steve at 0,64,0; TELEPORT
		// POSITION then moves it to x 5, and TELEPORT PLAYER TO ENTITY brings Steve to z 5.
		assertTrue(out.contains(pig + "teleported to 0,64,0"), out);
		assertEquals(5, host.piglin.getLocation().getBlockX());
		assertEquals(5, host.steve.getLocation().getBlockZ());
		// Out of 16 max health: DAMAGE 4 leaves 12, HEAL 1 gives 13, and HEAL 100 stops at 16.
		assertTrue(out.contains(pig + "damaged by 4.0 (health 12.0/16.0)"), out);
		assertTrue(out.contains(pig + "health set to 13.0/16.0") && out.contains(pig + "health set to 16.0/16.0"), out);
		assertTrue(out.contains(pig + "is now a baby") && out.contains(pig + "glowing: true"), out);
		// The later SETADULT and REMOVEGLOW undo SETBABY and SETGLOW, so both end false.
		assertFalse(host.piglin.isBaby() || host.piglin.isGlowing());
		assertTrue(out.contains("lightning effect at 5,64,5") && out.contains("particle FLAME x5 at 5,64,5 offset 0.5,0.5,0.5 speed 0.1"), out);
		// BURN 3 is 3 × 20 = 60 fire ticks.
		assertEquals(60, host.piglin.getFireTicks());
		// KILL, the last line, sets the piglin's health to 0.
		assertTrue(host.piglin.isDead());
	}

	@Test
	void dispenserTradeSkipsThePlayerLinesAndChangeToReplacesThePiglin() throws IOException {
		result("cmd_dispense", "LECTERN", "piglinCommands:", "- TELEPORT PLAYER TO ENTITY", "- TELEPORT ENTITY TO PLAYER", "- DROPITEM DIAMOND 2");
		result("cmd_change", "BEACON", "piglinCommands:", "- CHANGETO ZOMBIFIED_PIGLIN");
		run("/cpt reload");
		String out = run("dispense LECTERN");
		assertTrue(out.contains("item dropped: DIAMOND x2 at 1,64,0"), out);
		// With no player, both TELEPORT lines do nothing: the piglin stays at x 1 and Steve at x
		// 0, but the drop still happens.
		assertEquals(1, host.piglin.getLocation().getBlockX());
		assertEquals(0, host.steve.getLocation().getBlockX());
		run("wait 61", "hand BEACON", "interact");
		assertTrue(host.piglin.isDead());
		List<Entity> zombified = entities(EntityType.ZOMBIFIED_PIGLIN);
		assertEquals(1, zombified.size());
		// The replacement appears where the piglin stood, at x 1.
		assertEquals(1, zombified.get(0).getLocation().getBlockX());
	}

	@Test
	void dropExecutableItemDropsAKnownItemWhenThePlugInIsPresent() throws IOException {
		// Defines the item gem as an EMERALD in ExecutableItems' folder, next to this plugin's
		// own.
		write("../ExecutableItems/items.yml", "gem: EMERALD\n");
		result("cmd_ei", "DIAMOND", "piglinCommands:", "- DROPEXECUTABLEITEM gem 2", "- DROPEXECUTABLEITEM nothing 1");
		startWith("ExecutableItems");
		String out = run("drop DIAMOND");
		// The unknown id throws and is logged, while the known id before it still drops.
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] could not run: DROPEXECUTABLEITEM nothing 1"), out);
		List<String> dropped = new ArrayList<String>();
		for (Entity e : entities(EntityType.DROPPED_ITEM)) {
			ItemStack stack = ((Item) e).getItemStack();
			// Only stacks with a display name are kept, as the built item has one.
			if (stack.getItemMeta().hasDisplayName()) dropped.add(stack + " " + stack.getItemMeta().getDisplayName());
		}
		assertEquals(Arrays.asList("EMERALD x2 gem"), dropped);
	}

	@Test
	void playerCommandsActOnSteveAndSudoOpIsTemporary() throws IOException {
		// the bad piglin line makes the reload run by SUDOOP log, so the handler sees the state during the command
		result("cmd_player", "HOPPER", "piglinCommands:", "- DROPITEM DIAMOND abc", "playerCommands:", "- SENDMESSAGE &aHi %player%",
				"- FLY ON", "- FLY OFF", "- DAMAGE 2", "- BURN 2", "- SUDO cpt reload", "- SUDOOP cpt reload", "- hello world");
		// Steve starts without op, so SUDOOP takes the path that ops him for the command.
		run("/cpt reload", "console deop Steve");
		final List<String> during = new ArrayList<String>();
		host.server.getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				during.add(host.steve.isOp() + " " + Database.getInstance().selectIfSecurityOPcontains("Steve"));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		String out = run("drop HOPPER");
		assertTrue(out.contains("[to Steve] Hi Steve"), out);
		assertTrue(out.contains("Steve flying: true"), out);
		assertFalse(host.steve.isFlying() || host.steve.getAllowFlight());
		// 20 health minus DAMAGE 2 leaves 18.
		assertEquals(18.0, host.steve.getHealth());
		// BURN 2 is 40 ticks.
		assertEquals(40, host.steve.getFireTicks());
		// Plain SUDO runs cpt reload with Steve's own rights and is refused; only SUDOOP's run
		// reloads.
		assertTrue(out.contains("[to Steve] " + Server.NO_PERMISSION), out);
		assertTrue(out.contains("[to Steve] [CPT] CustomPiglinsTrades has been reloaded"), out);
		// A single record, taken while Steve was op and listed in the database: the row is written
		// before setOp(true) and deleted after setOp(false).
		assertEquals(Arrays.asList("true true"), during);
		assertFalse(host.steve.isOp());
		assertFalse(Database.getInstance().selectIfSecurityOPcontains("Steve"));
		// "hello world" is no player command, so it is dispatched to the console, which reports it
		// as unknown.
		assertTrue(out.contains("[console] Unknown command") && out.contains("[server] unknown command: hello world"), out);
	}

	@Test
	void delaysRandomBlocksAndNothing() throws IOException {
		// The quotes stop YAML from reading "RANDOM RUN: 1" as a map.
		result("cmd_flow", "CLOCK", "playerCommands:", "- \"RANDOM RUN: 1\"", "- SENDMESSAGE pick a", "- SENDMESSAGE pick b",
				"- SENDMESSAGE pick c", "- RANDOM END", "- DELAY 2", "- SENDMESSAGE late", "piglinCommands:", "- DELAYTICK 5", "- SETNAME soon");
		run("/cpt reload", "hand CLOCK");
		String out = run("interact");
		// Splitting on the marker counts the "pick" messages: exactly one of the three runs.
		assertEquals(1, out.split("\\[to Steve\\] pick ", -1).length - 1, out);
		run("wait 2");
		// DELAYTICK 5 schedules SETNAME, so the name is still unset at this point.
		assertNull(host.piglin.getCustomName());
		run("wait 0");
		assertEquals("soon", host.piglin.getCustomName());
		assertFalse(run("wait 33").contains("late"));
		assertTrue(run("wait 0").contains("[to Steve] late"));

		List<String> lines = Arrays.asList("RANDOM RUN: 1", "NOTHING*3", "DROPITEM DIAMOND 1", "RANDOM END");
		// Four choices, one of them DIAMOND and three NOTHING, so 400 runs give about 100 drops;
		// the 60 to 140 range leaves room for chance.
		for (int i = 0; i < 400; i++) new EntityCommandsExecutor(lines, host.steve, true, host.piglin).runEntityCommands();
		int drops = 0;
		for (Entity e : entities(EntityType.DROPPED_ITEM)) if (((Item) e).getItemStack().getType() == Material.DIAMOND) drops++;
		assertTrue(drops > 60 && drops < 140, "diamond drops: " + drops);
	}

	@Test
	void wrongLinesAreDroppedAtLoadAndRefusedInTheEditor() throws IOException {
		result("cmd_bad", "BARRIER", "piglinCommands:", "- DROPITEM DIAMOND abc", "- CHANGETO NOTATYPE", "- DELAY soon",
				"- DROPITEM DIAMOND 1", "playerCommands:", "- DELAY soon", "- SENDMESSAGE ok");
		String out = run("/cpt reload");
		// At load, each wrong line is reported with its result id and left out, so the trade below
		// runs only the good lines.
		assertTrue(out.contains("DROPITEM invalid quantity: abc for item: cmd_bad"), out);
		assertTrue(out.contains("CHANGETO invalid entityType: NOTATYPE for item: cmd_bad"), out);
		assertTrue(out.contains("DELAY invalid seconds: soon for item: cmd_bad"), out);
		assertTrue(out.contains("Invalid delay DELAY soon for item: cmd_bad"), out);
		out = run("drop BARRIER");
		assertTrue(out.contains("item dropped: DIAMOND x1") && out.contains("[to Steve] ok"), out);
		assertFalse(out.contains("could not run") || out.contains("invalid delay"), out);

		run("/cpt create x", "click 7");
		out = run("say DROPITEM DIAMOND abc");
		assertTrue(out.contains("[to Steve] [ExecutableItem] DROPITEM invalid quantity: abc"), out);
		// A refused line is not added to the list, so no "0." entry appears.
		assertFalse(out.contains("0.DROPITEM"), out);
		assertTrue(run("say DROPITEM DIAMOND 2").contains("[to Steve] 0.DROPITEM DIAMOND 2"));
		run("say exit", "click 6");
		assertTrue(run("say DAMAGE abc").contains("[to Steve] [ExecutableItem] DAMAGE invalid amount: abc"));
		assertTrue(run("say DAMAGE 2").contains("[to Steve] 0.DAMAGE 2"));
	}

	private static String ec(String line) {
		// Every line passed in must match a command, since verifArgs reads the syntax of the
		// command it is given.
		return EntityCommand.verifArgs(EntityCommand.getEntityCommand(line), EntityCommand.getECArgs(line));
	}

	private static String pc(String line) {
		return PlayerCommand.verifArgs(PlayerCommand.getPlayerCommand(line), PlayerCommand.getPCArgs(line));
	}

	@Test
	void verifArgsChecksEachKindOfArgument() {
		for (String right : new String[] { "DROPITEM DIAMOND 2", "HEAL 1.5", "CHANGETO ZOMBIFIED_PIGLIN", "PARTICLE FLAME 5 0.5 0.1",
				"TELEPORT POSITION %player_x% 64 -3.5", "DROPITEM DIAMOND %amount%", "SETNAME &cBob the piglin", "KILL" }) {
			// A %placeholder% passes a number check, and SETNAME takes the whole rest of the line.
			assertEquals("", ec(right), right);
		}
		for (String right : new String[] { "DAMAGE 2.5", "BURN 3", "SENDMESSAGE hi there", "FLY ON", "DELAYTICK 5" }) {
			assertEquals("", pc(right), right);
		}
		// Each pair holds a line and a text its error must contain: the wrong value, or the
		// command name when the count is wrong, as with "DROPITEM DIAMOND", which lacks its
		// quantity.
		String[][] wrong = { { "DROPITEM DIAMOND abc", "abc" }, { "BURN 1.5", "1.5" }, { "DROPITEM STONEY 2", "STONEY" },
				{ "HEAL lots", "lots" }, { "CHANGETO NOTATYPE", "NOTATYPE" }, { "PARTICLE SPARKLES 5 0.5 0.1", "SPARKLES" },
				{ "PARTICLE FLAME 5 wide 0.1", "wide" }, { "DROPITEM DIAMOND", "DROPITEM" }, { "SETBABY now", "SETBABY" },
				{ "SETNAME", "SETNAME" } };
		for (String[] w : wrong) {
			String error = ec(w[0]);
			assertTrue(error.contains(w[0].split(" ")[0]) && error.contains(w[1]), w[0] + " -> " + error);
		}
		assertTrue(pc("DAMAGE abc").contains("abc"));
		assertTrue(pc("DELAY soon").contains("soon"));
		// An extra word after FLY ON breaks the count, and SUDO with no text fails because a text
		// argument needs at least one word.
		assertTrue(pc("FLY ON now").contains("FLY ON"));
		assertTrue(pc("SUDO").contains("SUDO"));
	}
}
