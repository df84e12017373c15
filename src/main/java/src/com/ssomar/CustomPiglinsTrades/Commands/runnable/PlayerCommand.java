package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.ArrayList;
import java.util.List;

/** The player commands, with the flow lines DELAY, DELAYTICK and RANDOM so they are checked too. */
public enum PlayerCommand {
	/**
	 * SENDMESSAGE, SUDO and SUDOOP take the rest of the line.
	 */
	SENDMESSAGE("SENDMESSAGE", "text"),
	/**
	 * Needs both words. "FLY" alone matches nothing and is sent to the console.
	 */
	FLY_ON("FLY ON", ""),
	FLY_OFF("FLY OFF", ""),
	DAMAGE("DAMAGE", "amount"),
	BURN("BURN", "seconds"),
	SUDO("SUDO", "text"),
	SUDOOP("SUDOOP", "text"),
	/**
	 * The same flow lines as EntityCommand, so both lists check them alike.
	 */
	DELAY("DELAY", "seconds"),
	DELAYTICK("DELAYTICK", "ticks"),
	RANDOM_RUN("RANDOM RUN:", "n"),
	RANDOM_END("RANDOM END", "");

	final CommandSyntax syntax;

	PlayerCommand(String words, String args) {
		syntax = new CommandSyntax(words, args);
	}

	public static boolean isValidPlayerCommads(String line) {
		return getPlayerCommand(line) != null;
	}

	/** Null when the line is no player command. */
	public static PlayerCommand getPlayerCommand(String line) {
		for (PlayerCommand c : values()) if (c.syntax.matches(line)) return c;
		return null;
	}

	public static List<String> getPCArgs(String line) {
		PlayerCommand c = getPlayerCommand(line);
		return c == null ? new ArrayList<String>() : c.syntax.args(line);
	}

	public static String verifArgs(PlayerCommand c, List<String> args) {
		return c.syntax.verif(args);
	}
}
