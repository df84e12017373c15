// Stand-in for the Bukkit server API (org.bukkit.metadata.FixedMetadataValue).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

	/**
	 * This stub holds the plug-in by a strong reference; Bukkit holds it by a weak reference.
	 */
	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public Object value() {
		return value;
	}

	public String asString() {
		return value == null ? "" : value.toString();
	}

	public Plugin getOwningPlugin() {
		return owningPlugin;
	}
}
