/*
 * Tracks per-player cooldowns as absolute expiry times in epoch milliseconds, plus a per-player
 * message, in in-memory maps keyed by Player. setup registers the shared instance. Before setup,
 * getInstance hands out a new, unshared instance on each call.
 */
package src.com.ssomar.CustomPiglinsTrades.cooldowns;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;

public class CooldownsManager {

	private static CooldownsManager instance;
	private CustomPiglinsTrades main;

	private Map<Player, Long> cooldowns = new HashMap<>();
	private Map<Player, String> cooldownsMsg = new HashMap<>();

	public void setup(CustomPiglinsTrades _main) {
		main = _main;
		instance = this;
	}

	public void addCooldown(Player p, int cooldown) {
		Date date = new Date();
		// cooldown * 1000 is int arithmetic done before widening to long, so values above 2147483
		// seconds overflow. A cooldown of 30 stores now + 30000.
		cooldowns.put(p, date.getTime() + (cooldown * 1000));
	}

	public void addCooldownMsg(Player p, String cooldownMsg) {
		this.cooldownsMsg.put(p, cooldownMsg);
	}

	// Renvoi true si le cooldown est en cour
	public boolean isInCoodown(Player p) {
		if (cooldowns.containsKey(p)) {
			Date date = new Date();
			if (cooldowns.get(p) > date.getTime()) {
				return true;
			} else {
				// Expired entries are removed only when they are checked.
				cooldowns.remove(p);
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean hasCoodownMsg(Player p) {
		if (cooldownsMsg.containsKey(p)) {
			return true;
		} else {
			return false;
		}
	}

	public int getCooldown(Player p) {
		if (cooldowns.containsKey(p)) {
			Date date = new Date();
			if (cooldowns.get(p) > date.getTime()) {
				// Truncates to whole seconds and adds one: 2500 ms left gives 2 + 1 = 3, and
				// exactly 2000 ms also gives 3.
				return ((int) (cooldowns.get(p) - date.getTime()) / 1000) + 1;
			} else {
				cooldowns.remove(p);
				return 0;
			}
		} else {
			return 0;
		}
	}

	public String getCooldownMsg(Player p) {
		if (cooldownsMsg.containsKey(p)) {
			return cooldownsMsg.get(p);
		} else {
			// An empty string stands for no stored message.
			return "";
		}
	}

	public static CooldownsManager getInstance() {
		if (instance == null) {
			return new CooldownsManager();
		} else {
			return instance;
		}
	}
}
