package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;

/**
 * The words of one command and the names of its arguments, shared by EntityCommand and PlayerCommand.
 * The name of an argument gives its kind (see check). "text" takes the rest of the line.
 */
class CommandSyntax {

	private final String[] words;
	private final String[] argNames;

	CommandSyntax(String words, String args) {
		// The words are written with single spaces in the enums, so a plain split is enough here.
		this.words = words.split(" ");
		this.argNames = args.isEmpty() ? new String[0] : args.split(" ");
	}

	private static String[] split(String line) {
		// Runs of spaces count as one, so "DROPITEM  DIAMOND   2" gives three words.
		return line.trim().split(" +");
	}

	/** The line starts with this command's words. */
	boolean matches(String line) {
		String[] w = split(line);
		// Whole words are compared, so "DAMAGEX 1" is not DAMAGE, and "RANDOM RUN:" needs its
		// colon attached.
		return w.length >= words.length && Arrays.equals(Arrays.copyOf(w, words.length), words);
	}

	/** The words after the command's own words. */
	List<String> args(String line) {
		String[] w = split(line);
		// Math.min keeps a line shorter than the command's words from failing: it gives an empty
		// list.
		return new ArrayList<>(Arrays.asList(w).subList(Math.min(words.length, w.length), w.length));
	}

	/** The words after the command's own words, checked: throws IllegalArgumentException with the error when wrong. */
	List<String> checkedArgs(String line) {
		List<String> a = args(line);
		String error = verif(a);
		if (!error.isEmpty()) throw new IllegalArgumentException(error);
		return a;
	}

	/** The rest of the line after the command's words, spacing kept (for a "text" argument). */
	String text(String line) {
		String s = line.trim();
		// Cuts each word by its length, so the line must already match. "SETNAME  &cBob  the"
		// gives "&cBob  the", with the inner spacing kept.
		for (String w : words) s = s.substring(w.length()).trim();
		return s;
	}

	/** "" when right, else a short error naming the command and the wrong argument. */
	String verif(List<String> args) {
		String name = String.join(" ", words);
		boolean text = argNames.length == 1 && argNames[0].equals("text");
		// A "text" command needs at least one word, and the others need exactly one per name.
		// "DROPITEM DIAMOND" gives "DROPITEM wrong number of arguments, expected: DROPITEM
		// {material} {quantity}".
		if (text ? args.isEmpty() : args.size() != argNames.length) {
			StringBuilder sb = new StringBuilder(name + " wrong number of arguments, expected: " + name);
			for (String a : argNames) sb.append(" {").append(a).append("}");
			return sb.toString();
		}
		// A "text" argument is never checked.
		for (int i = 0; i < argNames.length && !text; i++) {
			if (!check(argNames[i], args.get(i))) return name + " invalid " + argNames[i] + ": " + args.get(i);
		}
		return "";
	}

	/** An argument holding a %placeholder% passes a number check: it is filled before the run. */
	private static boolean check(String kind, String value) {
		// Something like "%player_x%": percent signs around a name with no space or percent
		// inside.
		boolean placeholder = value.matches(".*%[^%\\s]+%.*");
		try {
			switch (kind) {
			case "quantity": case "seconds": case "ticks": case "n":
				// "-1" fails, and "1.5" throws NumberFormatException, which the catch turns into
				// false.
				return placeholder || Integer.parseInt(value) >= 0;
			case "amount": case "x": case "y": case "z": case "offset": case "speed":
				if (!placeholder) Double.parseDouble(value);
				return true;
			case "material":
				// valueOf is case-sensitive, so "diamond" fails, and no placeholder is allowed for
				// these enum kinds.
				Material.valueOf(value);
				return true;
			case "entityType":
				EntityType.valueOf(value);
				return true;
			case "type":
				Particle.valueOf(value);
				return true;
			// "id", "text" and any kind not listed always pass.
			default:
				return true;
			}
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
