// Stand-in for the Bukkit server API (org.bukkit.entity.Player): only the members this plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {

	private final String name;
	private final Spigot spigot = new Spigot();
	private boolean op;
	private boolean allowFlight;
	private boolean flying;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
		// The offline-mode UUID from the name; online-mode servers use the account's UUID.
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	/** Printed as "[to Steve] text", each line, colors stripped. */
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) Bukkit.getServer().print("[to " + name + "] " + line);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void sendMessage(BaseComponent component) {
			Player.this.sendMessage(component.toPlainText());
		}
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		if (op != value) Bukkit.getServer().print("[server] " + name + (value ? " is now an operator" : " is no longer an operator"));
		op = value;
	}

	/** An operator has every permission; anyone else none. */
	public boolean hasPermission(String permission) {
		// The name is ignored; on Bukkit a non-operator still holds granted permissions and those
		// whose default is true.
		return op;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		say("allow flight: " + flight);
		if (!flight && flying) setFlying(false);
	}

	public boolean isFlying() {
		return flying;
	}

	/** As the server: flying needs allowFlight. */
	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
		say("flying: " + value);
	}

	@Override
	public String toString() {
		return name;
	}
}
