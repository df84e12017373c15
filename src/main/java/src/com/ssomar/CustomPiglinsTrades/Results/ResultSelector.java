package src.com.ssomar.CustomPiglinsTrades.Results;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import org.bukkit.Material;

import net.Indyuce.mmocore.api.player.PlayerData;

/** The results a given item can give, and a pick among them weighted by chance. */
public class ResultSelector {

	private static final Random RANDOM = new Random();

	private final List<Result> results = new ArrayList<>();

	public ResultSelector(List<Result> results) {
		this(results, r -> true);
	}

	public ResultSelector(List<Result> results, Material material) {
		this(results, r -> r.hasMaterial() && r.getMaterial() == material);
	}

	public ResultSelector(List<Result> results, String idMMOItem) {
		this(results, r -> r.hasRequiredMMOItems() && r.getRequiredMMOItem().equals(idMMOItem));
	}

	/** The boolean only tells this one apart from the MMOItem one. */
	public ResultSelector(List<Result> results, String idEI, boolean ei) {
		// ei is never read.
		this(results, r -> r.hasRequiredEI() && r.getRequiredEI().equals(idEI));
	}

	private ResultSelector(List<Result> all, Predicate<Result> filter) {
		// Keeps the input order, which pick walks through.
		for (Result r : all) if (filter.test(r)) results.add(r);
	}

	/** Null when there is none. */
	public Result getRandomResult() {
		return pick(results);
	}

	/** The same among the results whose MMOCore profession levels the player has reached. */
	public Result getRandomResult(PlayerData pd) {
		List<Result> reached = new ArrayList<>();
		for (Result r : results) {
			boolean ok = true;
			for (Map.Entry<String, Integer> e : r.getMMOCoreProfessions().entrySet()) {
				// Every listed profession must be reached. A result with no requirements always
				// qualifies.
				if (pd.getCollectionSkills().getLevel(e.getKey()) < e.getValue()) ok = false;
			}
			if (ok) reached.add(r);
		}
		return pick(reached);
	}

	private static Result pick(List<Result> list) {
		int total = 0;
		for (Result r : list) total += r.getChance();
		// No results, or chances that add up to 0 or less, give null.
		if (total <= 0) return null;
		// With chances 10 and 30, a roll of 0-9 picks the first and 10-39 the second.
		int roll = RANDOM.nextInt(total);
		for (Result r : list) {
			roll -= r.getChance();
			if (roll < 0) return r;
		}
		return null;
	}
}
