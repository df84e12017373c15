// Stand-in for the Bukkit server API (org.bukkit.event.block.BlockDispenseEvent).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends Event implements Cancellable {

	private final Block block;
	/**
	 * Fixed here; Bukkit's setItem lets a listener replace the dispensed item.
	 */
	private final ItemStack item;
	private boolean cancelled;

	public BlockDispenseEvent(Block block, ItemStack dispensed) {
		this.block = block;
		this.item = dispensed;
	}

	public Block getBlock() {
		return block;
	}

	/** A copy, as Bukkit gives. */
	public ItemStack getItem() {
		return item.clone();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
