// Stand-in for the Bukkit server API (org.bukkit.event.EventHandler): marks the methods PluginManager.callEvent runs.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Bukkit's also has priority and ignoreCancelled; absent here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
