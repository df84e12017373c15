// Stand-in for the Bukkit server API (org.bukkit.block.BlockState).
package org.bukkit.block;

public class BlockState {
}
