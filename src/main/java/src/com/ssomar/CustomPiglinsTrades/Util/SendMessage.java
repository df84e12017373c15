/*
 * Fills placeholders from the held StringPlaceholder into a message, then passes it through
 * StringConverter before sending it to a player or command sender. The placeholder object can be
 * replaced or reset between sends.
 */
package src.com.ssomar.CustomPiglinsTrades.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SendMessage {

	/**
	 * Static, so every SendMessage shares one converter, while each instance keeps its own
	 * placeholder values.
	 */
	private static StringConverter sc = new StringConverter();
	private StringPlaceholder sp = new StringPlaceholder();
	
	public void sendMessage(Player p, String s) {

		s = sp.replacePlaceholder(s);
		s = sc.coloredString(s);
		// Nothing is sent when the text, or the text after decoloredString, is empty.
		if (s.isEmpty() || sc.decoloredString(s).isEmpty()) return;
		p.sendMessage(s);
	}
	
	public void sendMessage(CommandSender cs, String s) {

		s = sp.replacePlaceholder(s);	
		s = sc.coloredString(s);
		if (s.isEmpty() || sc.decoloredString(s).isEmpty()) return;
		cs.sendMessage(s);
	}

	public StringPlaceholder getSp() {
		return sp;
	}

	public void setSp(StringPlaceholder sp) {
		this.sp = sp;
	}
	
	public void resetSp() {
		this.sp = new StringPlaceholder();
	}
}
