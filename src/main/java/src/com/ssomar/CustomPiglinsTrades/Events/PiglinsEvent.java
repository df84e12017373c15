/*
 * Replaces piglin bartering with configured trades. Piglins are kept from picking up gold. A trade
 * starts when a player drops an item, a dispenser or dropper fires one, or a player right-clicks a
 * piglin, provided the item matches a result by material, MMOItems id or ExecutableItems id.
 * runCustomDrop picks a random result, fills placeholders and runs its player and piglin commands.
 * It also marks the piglin busy with the "CPTtrade" metadata, AI off and the item in its off hand.
 * A delayed task later resets the piglin and applies the result's cooldown. The "CPTtrade"
 * metadata is the shared flag that every entry point checks so a piglin already trading is
 * skipped.
 */
package src.com.ssomar.CustomPiglinsTrades.Events;

import com.ssomar.executableitems.api.ExecutableItemsAPI;
import com.ssomar.executableitems.configs.ItemManager;

import java.util.ArrayList;
import java.util.List;

import net.Indyuce.mmocore.api.player.PlayerData;
import net.Indyuce.mmoitems.api.item.mmoitem.LiveMMOItem;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.EntityCommandsExecutor;
import src.com.ssomar.CustomPiglinsTrades.Commands.runnable.PlayerCommandsExecutor;
import src.com.ssomar.CustomPiglinsTrades.Configs.ConfigMain;
import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Results.Result;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;
import src.com.ssomar.CustomPiglinsTrades.Util.StringPlaceholder;
import src.com.ssomar.CustomPiglinsTrades.cooldowns.CooldownsManager;

public class PiglinsEvent implements Listener {

    private static StringConverter sc = new StringConverter();

    @EventHandler
    public void onPiglinsEvent(EntityPickupItemEvent e) {
        if (e.getEntityType() == EntityType.PIGLIN) {
            Piglin piglin = (Piglin) e.getEntity();
            if (e.getItem().getItemStack().getType() == Material.GOLD_INGOT) {
                e.setCancelled(true);
                piglin.setCanPickupItems(false);
            }
        }
    }

    @EventHandler
    public void onDropEvent(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItemDrop().getItemStack();

        // Leaves early unless the item's material has results or the item is an MMOItem or
        // ExecutableItem.
        if (!ConfigMain.getInstance().getResultsByMaterial().keySet().contains(item.getType()) && !isMMOItem(item) && !isEI(item) ) return;

        List<Piglin> validPiglin = new ArrayList<>();
        // Candidates are piglins within 3 blocks of the dropped item, excluding those with "NPC"
        // metadata and, when onlyAdult is set, babies.
        for (Entity entity : e.getItemDrop().getWorld().getNearbyEntities(e.getItemDrop().getLocation(), 3, 3, 3)) {
            if (entity.getType() == EntityType.PIGLIN) {
                Piglin piglin = (Piglin) entity;
                if (piglin.hasMetadata("NPC")) continue;

                if (ConfigMain.getInstance().isOnlyAdult() && piglin.isBaby()) continue;
                validPiglin.add(piglin);
            }
        }

        int i = 1;
        Piglin piglin = null;
        if(validPiglin.size() == 0)return;
        // Picks the first candidate without "CPTtrade". If all of them are busy, i equals the list
        // size on the last one and the player is told. With two busy piglins, i is 1 on the first
        // pass and 2 on the second, which triggers the message.
        for (Piglin candidate : validPiglin) {
            if (candidate.getMetadata("CPTtrade").isEmpty()) {
                piglin = candidate;
                break;
            } else if(i == validPiglin.size()) {
                p.sendMessage(ConfigMain.getInstance().getAlreadyTrade());
                return;
            }
            i++;
        }

        // With preventOverLimitDrop, a stack larger than one is refused and the drop cancelled, so
        // the whole stack stays with the player.
        if (item.getAmount() > 1 && ConfigMain.getInstance().isPreventOverLimitDrop()) {
            p.sendMessage(sc.coloredString(ConfigMain.getInstance().getCantDrop().replaceAll("%material%", "" + item.getType()).replaceAll("%player%", p.getName())));
            e.setCancelled(true);
            return;
        }
        // After the trade starts, the dropped stack loses one item, or is emptied under
        // preventOverLimitDrop, where only single items get this far.
        runCustomDrop(piglin,p, item);
        //1 item must be dropped
        if (!ConfigMain.getInstance().isPreventOverLimitDrop()) item.setAmount(item.getAmount() - 1);
        else item.setAmount(0);

    }

    @EventHandler
    public void onBlockDropEvent(BlockDispenseEvent e) {
        // There is no player for block dispensing, so runCustomDrop skips the player placeholders,
        // the MMOCore selection and the cooldown check.
        Player p = null;
        // A copy is used for the trade because the event's own item is needed afterwards to remove
        // the original from the block's inventory.
        ItemStack item = e.getItem().clone();

        if (!ConfigMain.getInstance().getResultsByMaterial().keySet().contains(item.getType()) && !isMMOItem(item) && !isEI(item) ) return;

        List<Piglin> validPiglin = new ArrayList<>();
        for (Entity entity : e.getBlock().getWorld().getNearbyEntities(e.getBlock().getLocation(), 3, 3, 3)) {
            if (entity.getType() == EntityType.PIGLIN) {
                Piglin piglin = (Piglin) entity;
                if(piglin.hasMetadata("NPC"))continue;

                if (ConfigMain.getInstance().isOnlyAdult() && piglin.isBaby()) continue;
                validPiglin.add(piglin);
            }
        }
        int i = 1;
        Piglin piglin = null;
        if(validPiglin.size() == 0)return;
        for (Piglin candidate : validPiglin) {
            if (candidate.getMetadata("CPTtrade").isEmpty()) {
                piglin = candidate;
                break;
            } else if(i == validPiglin.size()) {
                // When every nearby piglin is busy, the method returns without cancelling, so the
                // block dispenses as usual.
                return;
            }
            i++;
        }


        // The vanilla dispense is cancelled and the item is removed from the dispenser or dropper
        // here, so the item is taken only through the trade.
        e.setCancelled(true);
        if (e.getBlock().getState() instanceof Dispenser) {
            Dispenser dis = (Dispenser) e.getBlock().getState();
            dis.getInventory().removeItem(e.getItem());
        }
        else if (e.getBlock().getState() instanceof Dropper) {
            Dropper dro = (Dropper) e.getBlock().getState();
            dro.getInventory().removeItem(e.getItem());
        }
        runCustomDrop(piglin,p, item);
    }

    @EventHandler
    public void onClickEvent(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        Entity entity = e.getRightClicked();
        if (entity.getType() == EntityType.PIGLIN) {
            // Off-hand interactions with piglins are always cancelled, so only the main-hand event
            // handles a click.
            if(e.getHand().equals(EquipmentSlot.OFF_HAND)) {
                e.setCancelled(true);
                return;
            }

            Piglin piglin = (Piglin) entity;
            if (piglin.hasMetadata("NPC")) {
                e.setCancelled(true);
                return;
            }
            if (ConfigMain.getInstance().isOnlyAdult() && piglin.isBaby()) {
                e.setCancelled(true);
                return;
            }

            ItemStack item = p.getInventory().getItemInMainHand();
            if(item == null)return;
            // Clicking with gold is cancelled even when no result uses gold.
            if(item.getType() == Material.GOLD_INGOT) e.setCancelled(true);

            if (!ConfigMain.getInstance().getResultsByMaterial().keySet().contains(item.getType()) && !isMMOItem(item) && !isEI(item)) return;

            // Unlike the drop handlers, the clicked piglin itself is used, and no other nearby
            // piglin is searched.
            if (!piglin.getMetadata("CPTtrade").isEmpty()) {
                p.sendMessage(ConfigMain.getInstance().getAlreadyTrade());
                return;
            }
            runCustomDrop(piglin, p, item);
            // One item is consumed from the held stack. When runCustomDrop finds no result or a
            // cooldown, it drops that single item at the piglin instead.
            item.setAmount(item.getAmount() - 1);
        }
    }

    /**
     * Builds placeholders from the item, the piglin and, when present, the player. It then selects
     * a result, starts the trade, runs the commands and schedules the reset.
     */
    public void runCustomDrop(Piglin piglin, Player p, ItemStack item) {
        StringPlaceholder sp = new StringPlaceholder();
        if (item.hasItemMeta()) {
            sp.setItem_NAME(item.getItemMeta().getDisplayName());
        }
        sp.setItem_MATERIAL(item.getType() + "");

        Location pigLoc = piglin.getLocation();
        sp.setPiglin(piglin.getName());
        sp.setPiglin_UUID("" + piglin.getUniqueId());
        sp.setPiglin_X(pigLoc.getBlockX() + "");
        sp.setPiglin_Y(pigLoc.getBlockY() + "");
        sp.setPiglin_Z(pigLoc.getBlockZ() + "");
        sp.setPiglin_WORLD(pigLoc.getWorld().getName());

        if (p != null) {
            Location plLoc = p.getLocation();
            sp.setPlayer(p.getName());
            sp.setPlayer_UUID(p.getUniqueId() + "");
            sp.setPlayer_X(plLoc.getBlockX() + "");
            sp.setPlayer_Y(plLoc.getBlockY() + "");
            sp.setPlayer_Z(plLoc.getBlockZ() + "");
            sp.setPlayer_WORLD(plLoc.getWorld().getName());
        }

        Result result;

        // A one-item copy used for the result lookup, the piglin's off hand and any return drop.
        ItemStack single = item.clone();
        single.setAmount(1);

        // Lookup order is MMOItem id, then ExecutableItems id, then material. With MMOCore and a
        // player, the selector receives that player's PlayerData; otherwise the no-argument
        // variant is used.
        if (CustomPiglinsTrades.hasMMOCORE() && p != null) {
            PlayerData pd = PlayerData.get(p);
            if(isMMOItem(single)) result = ConfigMain.getInstance().getResultSelector(getMMOItemID(single)).getRandomResult(pd);
            else if(isEI(single)) result = ConfigMain.getInstance().getResultSelector(getEIID(single), true).getRandomResult(pd);
            else
                result = ConfigMain.getInstance().getResultSelector(single.getType()).getRandomResult(pd);
        } else {
            if(isMMOItem(single)) result = ConfigMain.getInstance().getResultSelector(getMMOItemID(single)).getRandomResult();
            else if(isEI(single)) result = ConfigMain.getInstance().getResultSelector(getEIID(single), true).getRandomResult();
            else result = ConfigMain.getInstance().getResultSelector(single.getType()).getRandomResult();
        }


        // When no result is chosen, the single item is dropped back at the piglin and the trade
        // never starts.
        if(result == null) {
            piglin.getWorld().dropItemNaturally(piglin.getLocation(), single);
            return;
        }

        // The cooldown is checked after selection. A stored custom message replaces the default
        // only when it is non-empty, and the item is returned at the piglin.
        if (p != null && CooldownsManager.getInstance().isInCoodown(p)) {
            String message = "&4&l[CPT] &cYou are currently in cooldown, you can't trade with piglin ! (&6%cooldown% secs&c)";
            if (CooldownsManager.getInstance().hasCoodownMsg(p) && CooldownsManager.getInstance().getCooldownMsg(p).length() > 0)
                message = CooldownsManager.getInstance().getCooldownMsg(p);
            message = message.replaceAll("%cooldown%", CooldownsManager.getInstance().getCooldown(p) + "");
            p.sendMessage(sc.coloredString(message));
            piglin.getWorld().dropItemNaturally(piglin.getLocation(), single);
            return;
        }
        // Must add the trade item as active
        activeModeTrade(piglin, single);

        // Delay is in ticks, at 20 per second, so 3 seconds gives 60 ticks; a per-result delay
        // overrides the global one.
        int delay = ConfigMain.getInstance().getDelay() * 20;
        if (result.hasDelayOfTrade()) {
            delay = result.getDelayOfTrade() * 20;
        }

        // Every command has its placeholders replaced before it runs.
        if (result.hasPlayerCommands()) {
            List<String> updateCommands = new ArrayList<>();
            for (String s : result.getPlayerCommands()) {
                updateCommands.add(sp.replacePlaceholder(s));
            }
            new PlayerCommandsExecutor(updateCommands, p, true,p).runPlayerCommands();
        }

        if (result.hasPiglinCommands()) {
            List<String> updateCommands = new ArrayList<>();
            for (String s : result.getPiglinCommands()) {
                updateCommands.add(sp.replacePlaceholder(s));
            }
            new EntityCommandsExecutor(updateCommands, p, true,piglin).runEntityCommands();
        }
        // The task runs on the main thread after the delay. A dead piglin is left as it is. The
        // cooldown starts when the trade ends, not when it begins.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(CustomPiglinsTrades.getPlugin(), new Runnable() {
            @Override
            public void run() {
                if (piglin.isDead()) return;
                resetPiglin(piglin);
                // Add player in cooldown
                if (result.hasCooldown()) {
                    CooldownsManager.getInstance().addCooldown(p, result.getCooldown());
                    CooldownsManager.getInstance().addCooldownMsg(p, result.getCooldownMsg());
                }
            }
        }, delay);
    }

    /**
     * Freezes the piglin and sets the busy flag. It also shows the traded item in the off hand,
     * optionally adds a glow, and teleports the piglin in place with its pitch set to 47.
     */
    public void activeModeTrade(Piglin piglin, ItemStack item) {
        piglin.setAI(false);
        piglin.setMetadata("CPTtrade", new FixedMetadataValue(CustomPiglinsTrades.getPlugin(), "yes"));
        piglin.getEquipment().setItemInOffHand(item);
        if (ConfigMain.getInstance().isGlowWhenTrade()) piglin.setGlowing(true);
        Location newLoc = piglin.getLocation().clone();
        newLoc.setPitch(47);
        piglin.teleport(newLoc);
    }

    /**
     * Undoes activeModeTrade. The glow is cleared only when the glow option is enabled, matching
     * how it was set.
     */
    public void resetPiglin(Piglin piglin) {
        piglin.getEquipment().setItemInOffHand(new ItemStack(Material.AIR));
        piglin.setAI(true);
        piglin.removeMetadata("CPTtrade", CustomPiglinsTrades.getPlugin());
        if (ConfigMain.getInstance().isGlowWhenTrade()) piglin.setGlowing(false);
    }

    /**
     * Treats the item as an MMOItem when MMOItems is present and reading its "MMOITEMS_ITEM_ID"
     * tag throws no exception.
     */
    public boolean isMMOItem(ItemStack item) {
        if(!CustomPiglinsTrades.hasMMOITEMS()) return false;
        try {
            new LiveMMOItem(item).getNBT().getString("MMOITEMS_ITEM_ID");
            return true;
        }
        catch(Exception ex) {
            return false;
        }
    }

    /**
     * Returns false when ExecutableItems is not loaded, so its API is never called.
     */
    public boolean isEI(ItemStack item) {
        if(!CustomPiglinsTrades.hasExecutableItems()) return false;
        else return ExecutableItemsAPI.isExecutableItem(item);
    }


    /**
     * Returns null when reading the MMOItems id throws.
     */
    public String getMMOItemID(ItemStack item){
        try {
            return new LiveMMOItem(item).getNBT().getString("MMOITEMS_ITEM_ID");
        }
        catch(Exception ex) {
            return null;
        }
    }

    /**
     * Returns null when looking up the ExecutableItem or its identification throws.
     */
    public String getEIID(ItemStack item){
        try {
            return ItemManager.getInstance().getExecutableItem(item).getIdentification();
        }
        catch(Exception ex) {
            return null;
        }
    }

}
