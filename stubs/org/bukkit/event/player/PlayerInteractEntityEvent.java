// Stand-in for the Bukkit server API (org.bukkit.event.player.PlayerInteractEntityEvent).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Lacks getHandlers and the static getHandlerList, which Bukkit requires on every event class.
 */
public class PlayerInteractEntityEvent extends Event implements Cancellable {

	private final Player player;
	private final Entity clicked;
	private final EquipmentSlot hand;
	private boolean cancelled;

	public PlayerInteractEntityEvent(Player player, Entity clicked, EquipmentSlot hand) {
		this.player = player;
		this.clicked = clicked;
		this.hand = hand;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getRightClicked() {
		return clicked;
	}

	public EquipmentSlot getHand() {
		return hand;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
