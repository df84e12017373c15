// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmocore.api.player;

import java.util.HashMap;
import java.util.Map;

public class PlayerProfessions {

	private final Map<String, Integer> levels = new HashMap<String, Integer>();

	/** 0 for a profession the player has no level in (all of them here). */
	public int getLevel(String professionId) {
		Integer level = levels.get(professionId);
		return level == null ? 0 : level;
	}
}
