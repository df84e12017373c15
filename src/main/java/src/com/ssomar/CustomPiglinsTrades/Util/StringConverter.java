/*
 * Turns & color codes into chat colors, or removes color codes from text.
 */
package src.com.ssomar.CustomPiglinsTrades.Util;

import org.bukkit.ChatColor;

public class StringConverter {

	public String coloredString(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public String decoloredString(String s) {
		return ChatColor.stripColor(s);
	}
}
