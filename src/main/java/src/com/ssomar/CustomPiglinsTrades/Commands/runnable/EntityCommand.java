/*
 * Lists the piglin commands, each holding a CommandSyntax with its words and argument kinds. A
 * line is matched against the constants in declaration order, and the first constant whose words
 * begin the line is used. The flow lines DELAY, DELAYTICK and RANDOM are listed too, so their
 * arguments are checked like the rest.
 */
package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.ArrayList;
import java.util.List;

/** The piglin commands, with the flow lines DELAY, DELAYTICK and RANDOM so they are checked too. */
public enum EntityCommand {
	TELEPORT_POSITION("TELEPORT POSITION", "x y z"),
	TELEPORT_ENTITY_TO_PLAYER("TELEPORT ENTITY TO PLAYER", ""),
	TELEPORT_PLAYER_TO_ENTITY("TELEPORT PLAYER TO ENTITY", ""),
	KILL("KILL", ""),
	CHANGETO("CHANGETO", "entityType"),
	DROPITEM("DROPITEM", "material quantity"),
	DROPEXECUTABLEITEM("DROPEXECUTABLEITEM", "id quantity"),
	HEAL("HEAL", "amount"),
	DAMAGE("DAMAGE", "amount"),
	SETBABY("SETBABY", ""),
	SETADULT("SETADULT", ""),
	SETGLOW("SETGLOW", ""),
	REMOVEGLOW("REMOVEGLOW", ""),
	STRIKELIGHTNING("STRIKELIGHTNING", ""),
	SETNAME("SETNAME", "text"),
	BURN("BURN", "seconds"),
	PARTICLE("PARTICLE", "type quantity offset speed"),
	DELAY("DELAY", "seconds"),
	DELAYTICK("DELAYTICK", "ticks"),
	/**
	 * The colon is part of the words: "RANDOM RUN: 2" matches, "RANDOM RUN 2" does not.
	 */
	RANDOM_RUN("RANDOM RUN:", "n"),
	RANDOM_END("RANDOM END", "");

	final CommandSyntax syntax;

	EntityCommand(String words, String args) {
		syntax = new CommandSyntax(words, args);
	}

	public static boolean isValidEntityCommads(String line) {
		return getEntityCommand(line) != null;
	}

	/** Null when the line is no piglin command. */
	public static EntityCommand getEntityCommand(String line) {
		// Words are compared whole, so "DELAYTICK 5" does not match DELAY.
		for (EntityCommand c : values()) if (c.syntax.matches(line)) return c;
		return null;
	}

	public static List<String> getECArgs(String line) {
		EntityCommand c = getEntityCommand(line);
		// An unknown line gives a fresh empty list.
		return c == null ? new ArrayList<String>() : c.syntax.args(line);
	}

	/**
	 * c must not be null, since c.syntax is read at once; pass getEntityCommand's result only
	 * after checking it.
	 */
	public static String verifArgs(EntityCommand c, List<String> args) {
		return c.syntax.verif(args);
	}
}
