package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

/**
 * A screen: an inventory whose items carry their values in the lore ("actually: " lines).
 */
public abstract class GUI {

	protected static StringConverter sc = new StringConverter();

	private Inventory inv;

	public GUI(String title, int size) {
		// InteractionGUI tells the screens apart by this colored title.
		this.inv = Bukkit.createInventory(null, size, sc.coloredString(title));
	}

	/**
	 * A new stack of the material each call.
	 */
	public void createItem(Material material, int amount, int slot, String displayName, boolean glow, boolean hideAttributes, String... lore) {
		createItem(new ItemStack(material), amount, slot, displayName, glow, hideAttributes, lore);
	}

	/**
	 * Puts the item in the slot with its name and lore colored. glow adds an enchantment glint
	 * without its line, hideAttributes hides the item's attributes.
	 */
	public void createItem(ItemStack item, int amount, int slot, String displayName, boolean glow, boolean hideAttributes, String... lore) {
		item.setAmount(amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(sc.coloredString(displayName));
		List<String> coloredLore = new ArrayList<String>();
		for(String line : lore) {
			coloredLore.add(sc.coloredString(line));
		}
		meta.setLore(coloredLore);
		if(glow) {
			// Level 1 with the level limits ignored. HIDE_ENCHANTS hides the enchantment line, so
			// only the glint shows.
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		if(hideAttributes) meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		// Replaces whatever was in the slot.
		inv.setItem(slot, item);
	}

	/**
	 * The stored stack itself (callers change it in place) whose decolored name is the text, or null.
	 */
	public ItemStack getByName(String name) {
		// Slot order, first match. Names are compared without colors.
		for(int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()
					&& sc.decoloredString(item.getItemMeta().getDisplayName()).equals(name)) return item;
		}
		return null;
	}

	/**
	 * Opens the screen on the server thread (chat events arrive off it).
	 */
	public void openGUISync(final Player p) {
		// runTask runs on the next server tick.
		Bukkit.getScheduler().runTask(CustomPiglinsTrades.getPlugin(), new Runnable() {
			@Override
			public void run() {
				p.openInventory(inv);
			}
		});
	}

	/**
	 * The decolored text after "actually: ", "BLANK" when nothing follows it, null without such a line.
	 */
	public String getActually(ItemStack item) {
		// The item must have lore.
		List<String> lore = item.getItemMeta().getLore();
		for(String s : lore) {
			if(sc.decoloredString(s).contains("actually: ")) {
				try {
					// split drops the empty text after a bare "actually: ", so [1] throws and the
					// result is "BLANK". "actually: 5" gives "5".
					return sc.decoloredString(s).split("actually: ")[1];
				}
				catch(ArrayIndexOutOfBoundsException error) {
					return "BLANK";
				}
			}
		}
		return null;
	}

	/**
	 * The text after "actually: " with its colors as '&' codes, null without such a line.
	 */
	public String getActuallyWithColor(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		for(String s : lore) {
			if(sc.decoloredString(s).contains("actually: ")) {
				return s.replaceAll("§", "&").split("actually: ")[1];
			}
		}
		return null;
	}

	/**
	 * Replaces the first "actually:" lore line with the new value.
	 */
	public void updateActually(ItemStack item, String update) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		int cpt = 0;
		for(String s : lore) {
			if(sc.decoloredString(s).contains("actually:")) break;
			cpt++;
		}
		// The item must have an "actually:" line, or cpt equals the lore size and set throws.
		lore.set(cpt, sc.coloredString("&7actually: " + update));
		meta.setLore(lore);
		// Bukkit hands out a copy of the meta, so it has to be set back.
		item.setItemMeta(meta);
	}
}
