package src.com.ssomar.CustomPiglinsTrades.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import src.com.ssomar.CustomPiglinsTrades.data.Database;

/**
 * De-ops a joining player still recorded by SUDOOP (the server stopped while he was op for a command).
 */
public class SecurityOPEvent implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(Database.getInstance().selectIfSecurityOPcontains(p.getName())) {
			// Only someone who was not op before SUDOOP is ever recorded, so removing op loses
			// nothing.
			p.setOp(false);
			// Deleted so the de-op happens only once.
			Database.getInstance().deletePlayerOP(p.getName());
		}
	}
}
