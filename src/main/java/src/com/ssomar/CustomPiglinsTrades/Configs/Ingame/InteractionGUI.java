/*
 * Bukkit listener that sends inventory clicks and chat messages to the editor managers. Clicks are
 * told apart by the view title: the Result Editor, the General Editor, or any other "CPT Editor"
 * list. Each of these cancels the click so items cannot be taken, then passes the clicked item or
 * its display name on. Chat is taken over only while a manager is waiting for input from that
 * player, with the result editor checked first.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.General.GeneralEditorManager;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results.ResultEditorManager;
import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results.ShowGUI;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

public class InteractionGUI implements Listener {
	
	
	private static StringConverter sc = new StringConverter();

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player)) return;
		
		String title = e.getView().getTitle();
		Player player = (Player)e.getWhoClicked();
		// getClickedInventory is null for a click outside the window; that case and any click in
		// the player's own inventory return here without cancelling.
		try{
			if( e.getClickedInventory().getType() == InventoryType.PLAYER) return;
		}catch(NullPointerException error) {
			return;
		}
		
		// Both equals and contains are checked, so a title that only contains the editor name
		// still matches.
		if(title.equals(sc.coloredString("&8&lCPT Result Editor")) || title.contains(sc.coloredString("&8&lCPT Result Editor"))){
			e.setCancelled(true);
			if( e.getView().getItem(e.getSlot()) !=null)
				ResultEditorManager.getInstance().clicked(player, e.getView().getItem(e.getSlot()));
		}else if(title.equals(sc.coloredString("&8&lCPT General Editor")) || title.contains(sc.coloredString("&8&lCPT General Editor"))) {
			e.setCancelled(true);
			if( e.getView().getItem(e.getSlot()) !=null)
				GeneralEditorManager.getInstance().clicked(player, e.getView().getItem(e.getSlot()));
		}else if(title.contains(sc.coloredString("&8&lCPT Editor"))) {
			e.setCancelled(true);
			// Shift-left clicks go to their own handler; other clicks also pass the view title on.
			if(e.getClick() == ClickType.SHIFT_LEFT) {
				// The catch covers items that have no meta or display name.
				try{
					if( e.getView().getItem(e.getSlot()) !=null)
						new ShowGUI(player).shiftLeftClicked(player, e.getView().getItem(e.getSlot()).getItemMeta().getDisplayName());
				}catch(NullPointerException error) {}
			}
			else {
				try{
					if( e.getView().getItem(e.getSlot()) !=null)
						new ShowGUI(player).clicked(player, e.getView().getItem(e.getSlot()).getItemMeta().getDisplayName(), e.getView().getTitle());
				}catch(NullPointerException error) {}
			}
		}
	}
	
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
        if (ResultEditorManager.getInstance().getRequestWriting().containsKey(p)) {
            // Cancelling keeps the typed reply out of public chat.
            e.setCancelled(true);
            ResultEditorManager.getInstance().receivedMessage(p, e.getMessage());
        }else if(GeneralEditorManager.getInstance().getRequestWriting().containsKey(p)) {
        	e.setCancelled(true);
            GeneralEditorManager.getInstance().receivedMessage(p, e.getMessage());
            
        }
        
    }
	
}
