/*
 * Runs a 36-slot chest menu for editing one piglin trade result, and keeps each setting in the
 * lore of an item rather than in fields. Each option item has a lore line of the form "actually:
 * value" that the update methods rewrite and the get methods parse back. One constructor lays out
 * defaults for a new id. The other fills the menu from an existing Result through the same update
 * methods. The compass at slot 0 cycles through the RequiredObject values and swaps the item at
 * slot 9 to match, while command and condition lists sit below fixed header lines, with an EMPTY
 * marker when a list has no entries.
 */
package src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.Results;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import src.com.ssomar.CustomPiglinsTrades.Configs.Ingame.GUI;
import src.com.ssomar.CustomPiglinsTrades.Configs.SsomarDev;
import src.com.ssomar.CustomPiglinsTrades.Results.RequiredObject;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;

/**
 * Apart from the newResult flag, this class keeps no copy of the edited values, so an item must be
 * created before any update or get call that finds it by name.
 */
public class ResultEditor extends GUI{

    /**
     * Stays false unless setNewItem is called, because neither constructor sets it.
     */
    private boolean newResult;

    public ResultEditor(String id) {
        super("&8&lCPT Result Editor", 36);
        String prem = "";
        // When set, prem becomes the first lore line of each option it is passed to; otherwise
        // that line is empty.
        if(SsomarDev.isLotOfWork()) prem = "&7&oPremium";
        createItem(Material.COMPASS, 1, 0, "&e&lWhat is required ?", false, false, "", "&aClick here to change");
        // This must come after the compass is created, because it finds the compass by name to
        // rewrite its lore; it also places a gold ingot at slot 9, which the later createItem for
        // slot 9 replaces with the same text.
        updateWhatIsRequired(RequiredObject.REQUIRED_MATERIAL);
        createItem(Material.BELL, 1, 1, "&e&lChance", false, false, "", "&aClick here to change", "&7actually: &e1");
        createItem(Material.CLOCK, 1, 2, "&e&lDelayOfTrade", false, false, prem, "&aClick here to change", "&7actually: &e3", "&7&o-1 for the delayOfTrade in general config");
        createItem(Material.CLOCK, 1, 3, "&e&lCooldown", false, false, prem, "&aClick here to change", "&7actually: &e0");
        createItem(Material.BEACON, 1, 4, "&e&lMMOCORE conditions", false, false, prem, "&aClick here to change", "&7actually: &cEMPTY");
        createItem(Material.WRITABLE_BOOK, 1, 6, "&e&lPlayer commands", false, false, "", "&aClick here to change", "&7actually:", "&cEMPTY");
        createItem(Material.WRITABLE_BOOK, 1, 7, "&e&lPiglin commands", false, false, "", "&aClick here to change", "&7actually:", "&cEMPTY");
        createItem(Material.GOLD_INGOT, 1, 9, "&e&lRequired material", false, false, "", "&aClick here to change", "&7actually: &eGOLD_INGOT");
        createItem(Material.PAPER, 1, 12, "&e&lCooldownMsg", false, false, prem, "&aClick here to change", "&7actually: &4&l[CPT] &cYou are currently in cooldown, you can't trade with piglin ! (&6%cooldown% secs&c)");
        createItem(Material.ORANGE_STAINED_GLASS_PANE, 1, 28, "&4&l✘ Reset", false, false, "","&cClick here to reset", "&call options of this result");
        createItem(Material.RED_STAINED_GLASS_PANE, 1, 27, "&4&l◀ Back to general menu", false, false);
        createItem(Material.BOOK, 1, 33, "&2&l✚ &aRESULT ID:", false, false, "","&7actually: &e"+id);
        createItem(Material.LIME_STAINED_GLASS_PANE, 1, 35, "&2&l✔ Create this result", false, false, "","&aClick here to create this", "&aresult in the config.yml");
    }

    /**
     * Each createItem places a placeholder, and the update call after it overwrites that item's
     * lore with the result's value, so every pair must keep this order.
     */
    public ResultEditor(Result result) {
        super("&8&lCPT Result Editor", 36);
        String prem = "";
        if(SsomarDev.isLotOfWork()) prem = "&7&oPremium";
        createItem(Material.COMPASS, 1, 0, "&e&lWhat is required ?", false, false, prem, "&aClick here to change");
        updateWhatIsRequired(result.getRequiredObject());
        createItem(Material.BELL, 1, 1, "&e&lChance", false, false, "", "&aClick here to change", "&7actually: &e1");
        updateChance(result.getChance());
        createItem(Material.CLOCK, 1, 2, "&e&lDelayOfTrade", false, false, prem, "&aClick here to change", "&7actually: &e3", "&7&o-1 for the delayOfTrade in general config");
        updateDelayOfTrade(result.getDelayOfTrade());
        createItem(Material.CLOCK, 1, 3, "&e&lCooldown", false, false, prem, "&aClick here to change", "&7actually: &e0");
        updateCooldown(result.getCooldown());
        createItem(Material.BEACON, 1, 4, "&e&lMMOCORE conditions", false, false, prem, "&aClick here to change", "&7actually: &cEMPTY");
        updateMMOCOREConditions(result.getMMOCoreProfessions());
        createItem(Material.WRITABLE_BOOK, 1, 6, "&e&lPlayer commands", false, false, "", "&aClick here to change", "&7actually:", "&cEMPTY");
        updatePlayerCommands(result.getPlayerCommands());
        createItem(Material.WRITABLE_BOOK, 1, 7, "&e&lPiglin commands", false, false, "", "&aClick here to change", "&7actually:", "&cEMPTY");
        updatePiglinCommands(result.getPiglinCommands());
        // When the required object matches none of these branches, slot 9 keeps the item that
        // updateWhatIsRequired placed earlier.
        if(result.getRequiredObject() == RequiredObject.REQUIRED_MATERIAL) {
            createItem(Material.GOLD_INGOT, 1, 9, "&e&lRequired material", false, false, "", "&aClick here to change", "&7actually: &eGOLD_INGOT");
            updateMaterial(result.getMaterial());
        }
        else if(result.getRequiredObject() == RequiredObject.REQUIRED_EXECUTABLEITEM) {
            createItem(Material.DIAMOND, 1, 9, "&e&lRequired ExecutableItem", false, false, prem, "&aClick here to change", "&7actually: &e");
            updateRequiredEI(result.getRequiredEI());
        }
        else if(result.getRequiredObject() == RequiredObject.REQUIRED_MMOITEM) {
            createItem(Material.EMERALD, 1, 9, "&e&lRequired MMOItem", false, false, prem, "&aClick here to change", "&7actually: &e");
            updateRequiredMMOItem(result.getRequiredMMOItem());
        }
        createItem(Material.PAPER, 1, 12, "&e&lCooldownMsg", false, false, prem, "&aClick here to change", "&7actually: &e");
        updateCooldownMsg(result.getCooldownMsg());
        createItem(Material.ORANGE_STAINED_GLASS_PANE, 1, 28, "&4&l✘ Reset", false, false, "","&cClick here to reset", "&call options of this result");
        createItem(Material.RED_STAINED_GLASS_PANE, 1, 27, "&4&l◀ Back to general menu", false, false);
        createItem(Material.BOOK, 1, 33, "&2&l✚ &aRESULT ID:", false, false, "","&7actually: &e"+result.getId());
        createItem(Material.LIME_STAINED_GLASS_PANE, 1, 35, "&2&l✔ Save", false, false, "","&aClick here to create this", "&aresult in the config.yml");
    }

    public String getResultID() {
        // The name passed is the book's display name without its color codes, and the id comes
        // back as the text after "actually: ".
        return getActually(getByName("✚ RESULT ID:"));
    }

    /**
     * Advances the selector one step: it reads the entry marked with ➤, for example
     * REQUIRED_MATERIAL, takes its getNext value and redraws. With no marked line,
     * REQUIRED_MATERIAL is drawn as it is, without advancing.
     */
    public void changeWhatIsRequired() {
        ItemStack item = getByName("What is required ?");
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        RequiredObject rO = RequiredObject.REQUIRED_MATERIAL;
        for(String str : lore) {
            str = sc.decoloredString(str);
            if(str.contains("➤")) {
                // valueOf is not guarded here, so text that names no constant throws
                // IllegalArgumentException to the caller.
                rO = RequiredObject.valueOf(str.split("➤ ")[1]);
                rO = rO.getNext();
                break;
            }
        }

        updateWhatIsRequired(rO);
    }

    /**
     * Recreates slot 9 for the chosen kind with a fresh value of GOLD_INGOT or NONE, which drops
     * whatever was set there before. It then rebuilds the compass lore as its two header lines
     * plus one line for each RequiredObject value, in declaration order.
     */
    public void updateWhatIsRequired(RequiredObject rO) {
        // Without premium only the material requirement is allowed, so skip ahead to it
        if(SsomarDev.isLotOfWork() && rO != RequiredObject.REQUIRED_MATERIAL) {
            // Each call moves one step and recurses, and it returns once the value reached is
            // REQUIRED_MATERIAL.
            rO = rO.getNext();
            updateWhatIsRequired(rO);
            return;
        }
        if(rO == RequiredObject.REQUIRED_MATERIAL) createItem(Material.GOLD_INGOT, 1, 9, "&e&lRequired material", false, false, "", "&aClick here to change", "&7actually: &eGOLD_INGOT");
        else if(rO == RequiredObject.REQUIRED_EXECUTABLEITEM) createItem(Material.DIAMOND, 1, 9, "&e&lRequired ExecutableItem", false, false, "", "&aClick here to change", "&7actually: &cNONE");
        else createItem(Material.EMERALD, 1, 9, "&e&lRequired MMOItem", false, false, "", "&aClick here to change", "&7actually: &cNONE");

        ItemStack item = getByName("What is required ?");
        ItemMeta meta = item.getItemMeta();
        // Adding to this subList view also grows the view, so the final lore is the two header
        // lines followed by one entry per value, with ➤ on the chosen one and ● on the rest.
        List<String> lore = meta.getLore().subList(0,2);
        for(RequiredObject requiredObject : RequiredObject.values()) {
            if(rO == requiredObject) lore.add(sc.coloredString("&2➤ &a"+requiredObject));
            else {
                // Only entries that are not chosen can get the Premium tag, so the ➤ line never
                // carries it.
                if (SsomarDev.isLotOfWork() && RequiredObject.getPremiumRequiredObject().contains(requiredObject))
                    lore.add(sc.coloredString("&6● &e" + requiredObject + " &7Premium"));
                else lore.add(sc.coloredString("&6● &e" + requiredObject));
            }

        }
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * The raw line is tested for "➤ " before it is decolored, and " Premium" is stripped before
     * valueOf. Returns null when no line has the marker.
     */
    public RequiredObject getWhatIsRequired() {
        ItemStack item = getByName("What is required ?");
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        String str;
        for(String loreLine : lore) {
            if(loreLine.contains("➤ ")) {
                str = sc.decoloredString(loreLine);
                str = str.replaceAll(" Premium", "");
                return RequiredObject.valueOf(str.split("➤ ")[1]);
            }
        }
        return null;
    }

    /**
     * The icon becomes the material itself, so choosing DIAMOND gives a diamond icon with
     * "actually: DIAMOND".
     */
    public void updateMaterial(Material mat) {
        ItemStack item = getByName("Required material");
        item.setType(mat);
        updateActually(item, "&e"+mat.toString());
    }

    public Material getMaterial() {
        ItemStack item = getByName("Required material");
        // valueOf needs the exact constant name. Any failure, including a null from getActually,
        // prints the trace and falls back to GOLD_INGOT.
        try {
            return Material.valueOf(getActually(item));
        }catch(Exception e) {
            e.printStackTrace();
            return Material.GOLD_INGOT;
        }

    }

    /**
     * An item with this title exists at slot 9 only while the requirement is in ExecutableItem
     * mode; updateRequiredMMOItem depends on MMOItem mode in the same way.
     */
    public void updateRequiredEI(String id) {
        ItemStack item = getByName("Required ExecutableItem");
        updateActually(item, "&e"+id);
    }

    public String getRequiredEI() {
        ItemStack item = getByName("Required ExecutableItem");
        // Right after a switch of mode this reads NONE, the placeholder that updateWhatIsRequired
        // writes.
        return getActually(item);
    }

    public void updateRequiredMMOItem(String id){
        ItemStack item = getByName("Required MMOItem");
        updateActually(item, "&e"+id);
    }

    public String getRequiredMMOItem() {
        ItemStack item = getByName("Required MMOItem");
        return getActually(item);
    }

    public void updateChance(int chance) {
        ItemStack item = getByName("Chance");
        updateActually(item, "&e"+chance);
    }

    public int getChance() {
        ItemStack item = getByName("Chance");
        try {
            // Text that is not a number, such as BLANK, throws, and the caller gets 1.
            return Integer.valueOf(getActually(item));
        }catch(Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void updateDelayOfTrade(int delay) {
        ItemStack item = getByName("DelayOfTrade");
        updateActually(item, "&e"+delay);
    }

    public int getDelayOfTrade() {
        ItemStack item = getByName("DelayOfTrade");
        // If the value cannot be parsed, this returns 1 as well.
        try {
            return Integer.valueOf(getActually(item));
        }catch(Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void updateCooldown(int cooldown) {
        ItemStack item = getByName("Cooldown");
        updateActually(item, "&e"+cooldown);
    }

    public int getCooldown() {
        ItemStack item = getByName("Cooldown");
        // If the value cannot be parsed, this returns 1 as well.
        try {
            return Integer.valueOf(getActually(item));
        }catch(Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void updateCooldownMsg(String message) {
        ItemStack item = getByName("CooldownMsg");
        // The message is stored as given, with no "&e" prefix added, so its own color codes set
        // its look.
        updateActually(item, message);
    }

    public String getCooldownMsg() {
        ItemStack item = getByName("CooldownMsg");
        try {
            // getActuallyWithColor turns § codes back into & codes, so the message comes back in
            // the & form that config text uses. A failure returns an empty string.
            return getActuallyWithColor(item);
        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps the two header lines, writes an "actually:" header, then adds one line per entry; for
     * example, {mining=5} gives "Profession: mining Level: 5". An empty map gives "actually:
     * EMPTY". Lines follow the map's iteration order.
     */
    public void updateMMOCOREConditions(Map<String, Integer> conditions) {
        ItemStack item = getByName("MMOCORE conditions");
        ItemMeta toChange = item.getItemMeta();
        List<String> itemsUpdate;
        if(!conditions.isEmpty()) {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: "));
            for(String id : conditions.keySet()) {
                itemsUpdate.add(sc.coloredString("&6Profession: &e"+id+" &6Level: &e"+conditions.get(id)));
            }
        }
        else {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: &cEMPTY"));
        }
        toChange.setLore(itemsUpdate);
        item.setItemMeta(toChange);
    }

    /**
     * Uses the same layout as the conditions item, for an item titled ExecutableItems, with one ID
     * and Amount line per entry.
     */
    public void updateExecutableItems(Map<String, String> ei) {
        ItemStack item = getByName("ExecutableItems");
        ItemMeta toChange = item.getItemMeta();
        List<String> itemsUpdate;
        if(!ei.isEmpty()) {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: "));
            for(String id : ei.keySet()) {
                itemsUpdate.add(sc.coloredString("&6ID: &e"+id+" &6Amount: &e"+ei.get(id)));
            }
        }
        else {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: &cEMPTY"));
        }
        toChange.setLore(itemsUpdate);
        item.setItemMeta(toChange);
    }

    /**
     * The amount shown is the string from random when the stack is a key there, and otherwise the
     * stack's own amount. The key lookup depends on ItemStack equality.
     */
    public void updateItems(List<ItemStack> items, Map<ItemStack, String> random) {
        ItemStack item = getByName("Vanilla Items");
        ItemMeta toChange = item.getItemMeta();
        List<String> itemsUpdate;
        if(!items.isEmpty()) {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: "));
            for(ItemStack iS : items) {
                if(random.containsKey(iS)) itemsUpdate.add(sc.coloredString("&6Material: &e"+iS.getType() +" &6Amount: &e"+random.get(iS)));
                else itemsUpdate.add(sc.coloredString("&6Material: &e"+iS.getType() +" &6Amount: &e"+iS.getAmount()));
            }
        }
        else {
            itemsUpdate = toChange.getLore().subList(0, 2);
            itemsUpdate.add(sc.coloredString("&7actually: &cEMPTY"));
        }
        toChange.setLore(itemsUpdate);
        item.setItemMeta(toChange);
    }

    public void updatePlayerCommands(List<String> commands) {
        // Colors each command in place, so the caller's list changes and must be mutable.
        for(int i = 0; i < commands.size(); i++) {
            commands.set(i, sc.coloredString(commands.get(i)));
        }

        ItemStack item = getByName("Player commands");
        ItemMeta toChange = item.getItemMeta();
        // Three header lines are kept here, because the "actually:" line stands alone above the
        // commands.
        List<String> loreUpdate = toChange.getLore().subList(0, 3);
        if(commands.isEmpty()) loreUpdate.add(sc.coloredString("&cEMPTY"));
        else loreUpdate.addAll(commands);

        toChange.setLore(loreUpdate);
        item.setItemMeta(toChange);
    }

    /**
     * Lines come back in the colored form they were stored in. Any line containing EMPTY, even a
     * command using that word, makes the result an empty list.
     */
    public List<String> getPlayerCommands() {
        ItemStack item = getByName("Player commands");
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore().subList(3, meta.getLore().size());
        List<String> result = new ArrayList<>();
        for(String str : lore) {
            if(str.contains("EMPTY")) return new ArrayList<>();
            result.add(str);
        }
        return result;
    }

    /**
     * Same steps as updatePlayerCommands, applied to the piglin item; the caller's list is also
     * colored in place.
     */
    public void updatePiglinCommands(List<String> commands) {
        for(int i = 0; i < commands.size(); i++) {
            commands.set(i, sc.coloredString(commands.get(i)));
        }

        ItemStack item = getByName("Piglin commands");
        ItemMeta toChange = item.getItemMeta();
        List<String> loreUpdate = toChange.getLore().subList(0, 3);
        if(commands.isEmpty()) loreUpdate.add(sc.coloredString("&cEMPTY"));
        else loreUpdate.addAll(commands);

        toChange.setLore(loreUpdate);
        item.setItemMeta(toChange);
    }

    /**
     * Piglin commands start at the fourth lore line. A line holding "EMPTY" is the marker of an
     * empty list.
     */
    public List<String> getPiglinCommands() {
        ItemStack item = getByName("Piglin commands");
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore().subList(3, meta.getLore().size());
        List<String> result = new ArrayList<>();
        for(String str : lore) {
            if(str.contains("EMPTY")) return new ArrayList<>();
            // Lines are returned in their stored colored form, not decolored.
            result.add(str);
        }
        return result;
    }

    @Override
    public String getActually(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        for(String s : lore) {
            if(sc.decoloredString(s).contains("actually: ")) {
                try {
                    return sc.decoloredString(s).split("actually: ")[1];
                }
                catch(ArrayIndexOutOfBoundsException error) {
                    return sc.decoloredString("BLANK");
                }
            }
        }
        return null;
    }

    @Override
    public String getActuallyWithColor(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        for(String s : lore) {
            if(sc.decoloredString(s).contains("actually: ")) {
                // The § characters become & before the split, so the returned text keeps & codes
                // instead of losing its colors.
                s = s.replaceAll("§","&");
                return s.split("actually: ")[1];
            }
        }
        return null;
    }

    @Override
    public void updateActually(ItemStack item, String update) {
        ItemMeta meta = item.getItemMeta();
        // Only the first "actually:" line is rewritten; the other lore lines stay as they are.
        List<String> lore = meta.getLore();
        int cpt=0;

        for(String s : lore) {
            if(sc.decoloredString(s).contains("actually:")) break;
            cpt++;
        }
        // If no line matches, cpt ends equal to the lore size and set throws
        // IndexOutOfBoundsException.
        lore.set(cpt,sc.coloredString("&7actually: "+update));
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public boolean isNewItem() {
        return newResult;
    }

    public void setNewItem(boolean newItem) {
        this.newResult = newItem;
    }

    /**
     * Returns true for "" or for spaces only, such as "   "; a tab or any other character makes it
     * false.
     */
    public boolean isBlank(String str) {
        if(str.isEmpty()) return true;
        for (char c : str.toCharArray()){
            if (c != ' ') return false;
        }
        return true;
    }
}
