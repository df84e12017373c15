package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;

/**
 * The flow both command lists share: DELAY / DELAYTICK (adding up), RANDOM RUN: n ... RANDOM END
 * (NOTHING*k stands for k empty choices), and the console for a line that is no command of the list.
 */
public abstract class CommandsExecutor {

	private final List<String> lines;
	protected final Player player;
	/** When false, each line run is logged. */
	private final boolean silent;

	protected CommandsExecutor(List<String> lines, Player player, boolean silent) {
		this.lines = lines;
		this.player = player;
		this.silent = silent;
	}

	/**
	 * Runs one line of this executor's list; false when the line is none of its commands.
	 * Throws IllegalArgumentException for wrong arguments.
	 */
	protected abstract boolean runCommand(String line);

	protected void runCommands() {
		// Delays add up. "DELAY 2" then "DELAYTICK 5" makes every later line wait 45 ticks.
		long ticks = 0;
		for (final String line : pickRandom(lines)) {
			String[] w = line.trim().split(" +");
			// Only a delay of exactly two words is read here. Any other DELAY line goes on to run,
			// where its argument check logs it.
			if (w.length == 2 && (w[0].equals("DELAY") || w[0].equals("DELAYTICK"))) {
				int n = whole(w[1], -1);
				if (n < 0) Bukkit.getLogger().severe("[CustomPiglinsTrades] invalid delay: " + line);
				else ticks += w[0].equals("DELAY") ? n * 20L : n;
				continue;
			}
			// A NOTHING line outside a RANDOM block does nothing.
			if (w[0].startsWith("NOTHING*")) continue;
			// Lines with no delay run at once, in list order. Each delayed line gets its own task.
			if (ticks == 0) run(line);
			else Bukkit.getScheduler().scheduleSyncDelayedTask(CustomPiglinsTrades.getPlugin(), () -> run(line), ticks);
		}
	}

	private void run(String line) {
		if (!silent) Bukkit.getLogger().info("[CustomPiglinsTrades] run: " + line);
		try {
			// A line that is none of this list's commands goes to the console as it is.
			if (!runCommand(line)) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
		} catch (RuntimeException e) {
			Bukkit.getLogger().severe("[CustomPiglinsTrades] could not run: " + line + " (" + e.getMessage() + ")");
		}
	}

	/** The lines with each RANDOM block replaced by the lines it picked, in their order. */
	private static List<String> pickRandom(List<String> lines) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (!line.startsWith("RANDOM RUN:")) {
				out.add(lines.get(i));
				continue;
			}
			// A missing or non-numeric count gives 0, so the block runs nothing.
			int n = whole(line.substring("RANDOM RUN:".length()).trim(), 0);
			// indexes of the lines between, -1 for a choice that runs nothing
			List<Integer> choices = new ArrayList<>();
			int j = i + 1;
			// Without RANDOM END the block takes every line to the end of the list.
			for (; j < lines.size() && !lines.get(j).trim().equals("RANDOM END"); j++) {
				String l = lines.get(j).trim();
				if (l.startsWith("NOTHING*")) {
					// "NOTHING*3" adds three empty choices. With a count that is missing or not a
					// number it adds one.
					for (int k = whole(l.substring("NOTHING*".length()), 1); k > 0; k--) choices.add(-1);
				} else choices.add(j);
			}
			Collections.shuffle(choices);
			// Draws n choices with no repeats, or all of them when n is larger. With RANDOM RUN:
			// 1, NOTHING*3 and one line, that line runs 1 time in 4.
			List<Integer> chosen = new ArrayList<>(choices.subList(0, Math.min(n, choices.size())));
			// Sorting keeps the picked lines in file order. The empty choices (-1) sort first and
			// are skipped.
			Collections.sort(chosen);
			for (int c : chosen) if (c >= 0) out.add(lines.get(c));
			// Jumps to RANDOM END, and the loop's i++ passes over it.
			i = j;
		}
		return out;
	}

	private static int whole(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
