// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmocore.api.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerData {

	private static final Map<UUID, PlayerData> players = new HashMap<UUID, PlayerData>();

	private final PlayerProfessions professions = new PlayerProfessions();

	/** One per player, made on first use. */
	public static PlayerData get(Player player) {
		PlayerData data = players.get(player.getUniqueId());
		if (data == null) {
			data = new PlayerData();
			players.put(player.getUniqueId(), data);
		}
		return data;
	}

	public PlayerProfessions getCollectionSkills() {
		return professions;
	}
}
