/*
 * Checks start-up, restart, reload, the /cpt command's answers, the premium limits on result
 * options and result count, the operator record kept by the security table, and colour conversion.
 * Tests read the Host's printed output as well as the plug-in's ConfigMain and Database
 * singletons, so they see both messages and loaded state. restart builds a second Host over the
 * same folder to show what a new start keeps, and the static helpers always read the results that
 * the latest load put in ConfigMain.
 */
package src.com.ssomar.CustomPiglinsTrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import host.Host;
import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.Configs.SsomarDev;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;
import src.com.ssomar.CustomPiglinsTrades.data.Database;

class StartTest extends HostTest {

	/**
	 * The arrow that starts item names in the list and the lines of their lore.
	 */
	private static final String ARROW = "\u27a4";
	private static final String USAGE = "[CPT] Usage: /cpt <create ID | editor | reload>";
	/**
	 * Logged when more than 20 result files are found.
	 */
	private static final String CAP = "[SEVERE] [CustomPiglinsTrades] REQUIRE PREMIUM: to add more than 20 results you need the premium version";

	/** A second start: a new Host on the same server folder; returns what it printed. */
	private String restart(String... lines) throws Exception {
		// The new Host prints to its own stream, and this method returns only what it printed
		// while starting and running these lines.
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		host = new Host(folder, new PrintStream(o, true, "UTF-8"));
		for (String line : lines) host.run(line);
		return new String(o.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Result ids, in the order ConfigMain holds them.
	 */
	private static List<String> ids() {
		List<String> ids = new ArrayList<String>();
		for (Result r : ConfigMain.getInstance().getResults()) ids.add(r.getId());
		return ids;
	}

	private static Result result(String id) {
		for (Result r : ConfigMain.getInstance().getResults()) if (r.getId().equals(id)) return r;
		// null when no loaded result has that id.
		return null;
	}

	private static int count(String text, String part) {
		// Pattern.quote makes the part literal, and the -1 limit keeps trailing empty pieces, so a
		// part at the very end still counts: "a[x]b[x]" splits into a, b and "" and gives 3 - 1 =
		// 2.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void lookEditorLookShowsTheWorldThenTheResultList() {
		// The first look runs before any screen is open, the second on the list.
		String out = run("look", "/cpt editor", "look");
		assertTrue(out.indexOf("[look] no open inventory") < out.indexOf("opened inventory: CPT Editor - Page 1"), out);
		assertTrue(out.contains(" alive adult at 1,64,0 health:16.0 AI:true glowing:false CPTtrade:false"), out);
		assertTrue(out.contains("[look] Steve at 0,64,0 health:20.0 op:true"), out);
		assertTrue(out.contains("[look] open inventory: CPT Editor - Page 1 (45 slots)"), out);
		assertTrue(out.contains("[look] slot 0: LECTERN x1 \"" + ARROW + " ID: blackstone\""), out);
		assertTrue(out.contains("command: DROPITEM BLACKSTONE"), out);
		assertTrue(out.contains("[look] slot 17: LECTERN x1 \"" + ARROW + " ID: water_bottle\""), out);
		// The 18 default results fill slots 0 to 17, so slot 18 is empty.
		assertFalse(out.contains("[look] slot 18:"), out);
		assertTrue(out.contains("[look] slot 36: RED_STAINED_GLASS_PANE x1 \"" + ARROW + " Exit\""), out);
	}

	@Test
	void firstStartMakesTheDataFolderAndASecondStartKeepsEdits() throws Exception {
		assertTrue(data("config.yml").isFile());
		List<String> files = new ArrayList<String>(Arrays.asList(data("results").list()));
		// A first start writes 18 default result files.
		assertEquals(18, files.size());
		assertTrue(files.contains("splah_potion_of_fire_resistance.yml") && files.contains("soul_speed_iron_boots.yml"), files.toString());
		// The SQLite data file must contain a table named securityop.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + data("data.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='securityop'")) {
			assertTrue(rs.next());
		}
		assertEquals(18, ids().size());
		// (?s) lets . match newlines, so the drop line may appear anywhere in the output.
		assertTrue(run("drop GOLD_INGOT").matches("(?s).*item dropped: \\w+ x\\d+ at 1,64,0.*"));

		// Hand-written files that a new start must leave exactly as they are.
		String quartz = "chance: 33\nrequiredMaterial: GOLD_INGOT\npiglinCommands:\n- DROPITEM QUARTZ 9\n";
		String config = "alreadyTrade: '&cBusy piglin'\nglowWhenTrade: false\n";
		write("results/quartz.yml", quartz);
		write("config.yml", config);
		restart();
		assertEquals(quartz, read("results/quartz.yml"));
		assertEquals(config, read("config.yml"));
		// The count stays at 18, so the new start adds no default file beside the hand-written
		// ones.
		assertEquals(18, data("results").list().length);
		assertEquals(33, result("quartz").getChance());
		// & colour codes in config.yml become § codes when loaded.
		assertEquals("\u00a7cBusy piglin", ConfigMain.getInstance().getAlreadyTrade());
	}

	@Test
	void reloadBySteveAndConsoleAppliesHandEdits() throws Exception {
		write("results/quartz.yml", "chance: 77\nrequiredMaterial: GOLD_INGOT\npiglinCommands:\n- DROPITEM QUARTZ 9\n");
		String out = run("/cpt reload", "/cpt editor", "look");
		assertTrue(out.contains("[to Steve] [CPT] CustomPiglinsTrades has been reloaded"), out);
		assertTrue(out.contains(ARROW + " Chance: 77"), out);

		// delayOfTrade (forced to 3 s) keeps the trade running past the next tick
		write("config.yml", "glowWhenTrade: true\ndelayOfTrade: 3\n");
		// A reload from the console applies the new config before the drop.
		out = run("console cpt reload", "drop GOLD_INGOT");
		assertTrue(out.contains("[console] [CPT] CustomPiglinsTrades has been reloaded"), out);
		// The trade is still running and glowing, so the reloaded delay and glow options are in
		// force.
		assertTrue(host.piglin.hasMetadata("CPTtrade"));
		assertTrue(host.piglin.isGlowing());
	}

	@Test
	void createOpensTheEditorAndReopensTheUnsavedOne() {
		String out = run("/cpt create foo", "look");
		assertTrue(out.contains("opened inventory: CPT Result Editor"), out);
		assertTrue(out.contains("| actually: foo"), out);
		assertTrue(out.contains("Create this result"), out);

		// A second create while foo is unsaved reopens foo and ignores the new id.
		out = run("/cpt create bar", "look");
		assertTrue(out.contains("| actually: foo"), out);
		assertFalse(out.contains("actually: bar"), out);
	}

	@Test
	void cptAnswersUsageAndRefusals() {
		// Three usage lines come from a bare /cpt, an unknown argument and create without an id;
		// the console is refused twice as a non-player; after the deop, Steve is refused and no
		// screen opens.
		String out = run("/cpt", "/cpt foo", "/cpt create", "console cpt create x", "console cpt editor", "console deop Steve", "/cpt editor");
		assertEquals(3, count(out, "[to Steve] " + USAGE), out);
		assertEquals(2, count(out, "[console] [CPT] Only a player can use this command"), out);
		assertTrue(out.contains("[to Steve] I'm sorry, but you do not have permission to perform this command."), out);
		assertFalse(out.contains("opened inventory"), out);
	}

	@Test
	void premiumOptionsAreRefusedAndTwentyResultsLoad() throws Exception {
		// This must hold for the checks that follow.
		assertTrue(SsomarDev.isLotOfWork());
		// One result that uses five premium options.
		write("results/prem_a.yml", "chance: 5\ncooldown: 10\ndelayOfTrade: 4\nrequiredEI: gem\nrequiredMMOItem: SWORD\nmmocore:\n  professions:\n    a:\n      name: mining\n");
		write("results/prem_b.yml", "chance: 5\n");
		write("results/prem_c.yml", "chance: 5\n");
		// The items file goes in ExecutableItems' folder, one level above this plug-in's, and
		// startWith marks the three named plug-ins as present.
		write("../ExecutableItems/items.yml", "gem: EMERALD\n");
		startWith("ExecutableItems", "MMOItems", "MMOCore");
		String out = run("console cpt reload");
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] option cooldown is only for the premium version !"), out);
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] option delayOfTrade is only for the premium version !"), out);
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] option requiredEI is only for the premium version !"), out);
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] option requiredMMOItem is only for the premium version !"), out);
		assertTrue(out.contains("[SEVERE] [CustomPiglinsTrades] mmocore conditions is only for the premium version !"), out);
		// 18 defaults plus 3 new files make 21, so the cap applies and the 21st in load order,
		// water_bottle, is left out.
		assertTrue(out.contains(CAP), out);
		assertEquals(20, ids().size());
		assertFalse(ids().contains("water_bottle"));
		Result a = result("prem_a");
		// Each refused option is left unset on the result.
		assertFalse(a.hasCooldown());
		assertFalse(a.hasDelayOfTrade());
		assertFalse(a.hasRequiredEI() || a.hasRequiredMMOItems() || a.hasMMOCoreProfessions());
	}

	@Test
	void theCapCountsFilesInNestedFolders() throws Exception {
		// Clears the defaults so only the files written below are counted.
		for (File f : data("results").listFiles()) f.delete();
		for (int i = 1; i <= 12; i++) {
			// %02d zero-pads the number, giving a01 to a12 at the top and b01 to b12 two folders
			// down.
			write(String.format("results/a%02d.yml", i), "chance: 5\n");
			write(String.format("results/sub/a/b%02d.yml", i), "chance: 5\n");
		}
		String out = run("console cpt reload");
		assertTrue(out.contains(CAP), out);
		assertEquals(20, ids().size());
		// 24 files are found: a01 to a12 and b01 to b08 make 20, so b09 onward are cut. Nested
		// files count toward the cap.
		assertTrue(ids().contains("b08"));
		assertFalse(ids().contains("b09"));
	}

	@Test
	void aPlayerRecordedBySecurityOpIsDeoppedAtJoin() throws Exception {
		assertTrue(host.steve.isOp());
		// Records Steve in the security table while he is an operator.
		assertTrue(Database.getInstance().insertPlayerOP("Steve"));
		// Steve joins again on the new start, loses op there, and his record is removed.
		String out = restart("look");
		assertFalse(host.steve.isOp());
		assertTrue(out.contains("[look] Steve at 0,64,0 health:20.0 op:false"), out);
		assertFalse(Database.getInstance().selectIfSecurityOPcontains("Steve"));
	}

	@Test
	void stringConverterColorsAndDecolors() {
		StringConverter sc = new StringConverter();
		String colored = sc.coloredString("&aGreen &lbold");
		// & followed by a code letter becomes the § colour code; decoloredString removes those
		// codes again.
		assertEquals("\u00a7aGreen \u00a7lbold", colored);
		assertEquals("Green bold", sc.decoloredString(colored));
	}
}
