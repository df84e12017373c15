// Stand-in host (not part of the plug-in): a server with world "world", the plug-in from plugin.yml, the operator
// Steve at 0,64,0 and an adult piglin at 1,64,0, driven one action line at a time (see README). The other plug-ins
// named (ExecutableItems, MMOItems, MMOCore) are held by the server before this one is enabled, as softdepends are.
package host;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import com.ssomar.executableitems.configs.ItemManager;

public class Host {

	private static final String HELP = "lines: /<command> | console <command> | say <text> | drop <MATERIAL> [amount] | hand <MATERIAL> [amount]"
			+ " | interact [offhand] | dispense <MATERIAL> [dropper] | pickup <MATERIAL> | click <slot> [shift] | spawn piglin [baby]"
			+ " | wait <ticks> | look";

	public final Server server;
	public final World world;
	public final Player steve;
	public final Piglin piglin;
	private final List<Piglin> piglins = new ArrayList<Piglin>();

	public Host(final File serverFolder, PrintStream out, String... otherPlugins) {
		server = new Server(serverFolder, out);
		Bukkit.setServer(server);
		world = server.createWorld("world");
		for (final String name : otherPlugins) {
			server.print("[server] " + name + " present");
			server.getPluginManager().enablePlugin(new Plugin() {
				public String getName() {
					return name;
				}

				public void onEnable() {
					if (name.equals("ExecutableItems")) ItemManager.getInstance().load(new File(serverFolder, "plugins/ExecutableItems/items.yml"));
				}
			});
		}
		try {
			JavaPluginLoader.load(server);
		} catch (Exception e) {
			throw new IllegalStateException("cannot load the plug-in", e);
		}
		steve = new Player("Steve", new Location(world, 0, 64, 0));
		steve.setOp(true);
		server.print("[server] Steve joined at " + steve.getLocation());
		piglin = spawnPiglin(new Location(world, 1, 64, 0));
		server.getPluginManager().callEvent(new PlayerJoinEvent(steve));
	}

	/** One action line, then one tick. */
	public void run(String line) {
		String text = line.trim();
		String[] w = text.split(" +");
		String rest = text.indexOf(' ') < 0 ? "" : text.substring(text.indexOf(' ') + 1).trim();
		try {
			if (text.startsWith("/")) steve.performCommand(text.substring(1));
			else if (w[0].equals("console")) server.dispatchCommand(server.getConsoleSender(), rest.startsWith("/") ? rest.substring(1) : rest);
			else if (w[0].equals("say")) say(rest);
			else if (w[0].equals("drop")) drop(stack(w));
			else if (w[0].equals("hand")) {
				steve.getInventory().setItemInMainHand(stack(w));
				print("Steve holds " + steve.getInventory().getItemInMainHand());
			} else if (w[0].equals("interact")) interact(w.length > 1 && w[1].equals("offhand"));
			else if (w[0].equals("dispense")) dispense(material(w[1]), w.length > 2 && w[2].equals("dropper"));
			else if (w[0].equals("pickup")) pickup(material(w[1]));
			else if (w[0].equals("click")) click(Integer.parseInt(w[1]), w.length > 2 && w[2].equals("shift"));
			else if (w[0].equals("spawn") && w.length > 1 && w[1].equals("piglin")) {
				Piglin p = spawnPiglin(new Location(world, 0, 64, 1));
				if (w.length > 2 && w[2].equals("baby")) p.setBaby(true);
			} else if (w[0].equals("wait")) tick(Integer.parseInt(w[1]));
			else if (w[0].equals("look")) look();
			else if (!text.isEmpty()) print(HELP);
		} catch (RuntimeException e) {
			print("bad line (" + e + "); " + HELP);
		}
		// Time moves only through this tick and the wait line, and a bad or empty line still takes
		// one tick, whereas a real server ticks on its own about twenty times a second.
		tick(1);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) server.getScheduler().tick();
	}

	private void print(String text) {
		server.print("[host] " + text);
	}

	private void look(String text) {
		server.print("[look] " + text);
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}

	private static ItemStack stack(String[] w) {
		return new ItemStack(material(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
	}

	/** Calls the event; true when a handler cancelled it. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		return event instanceof Cancellable && ((Cancellable) event).isCancelled();
	}

	private Piglin spawnPiglin(Location location) {
		Piglin p = (Piglin) world.spawnEntity(location, EntityType.PIGLIN);
		piglins.add(p);
		return p;
	}

	/** The living piglin nearest to Steve, or null (printed). */
	private Piglin nearestPiglin() {
		Piglin nearest = null;
		double best = Double.MAX_VALUE;
		Location s = steve.getLocation();
		for (Entity e : world.getEntities()) {
			if (!(e instanceof Piglin)) continue;
			Location l = e.getLocation();
			double d = Math.pow(l.getX() - s.getX(), 2) + Math.pow(l.getY() - s.getY(), 2) + Math.pow(l.getZ() - s.getZ(), 2);
			if (d < best) {
				best = d;
				nearest = (Piglin) e;
			}
		}
		if (nearest == null) print("no living piglin");
		return nearest;
	}

	private void say(String text) {
		// The chat event is called on the host's own thread, and any change a handler makes to the
		// message or format is not printed; a real server calls it off the main thread and shows
		// the formatted message.
		if (!fire(new AsyncPlayerChatEvent(steve, text))) server.print("<Steve> " + text);
	}

	private void drop(ItemStack stack) {
		Item item = world.dropItemNaturally(steve.getLocation(), stack);
		// The dropped stack was never taken from Steve's inventory, and a cancelled drop
		// overwrites his main hand, whereas a real server returns the item to the inventory it
		// left.
		if (fire(new PlayerDropItemEvent(steve, item))) {
			item.remove();
			steve.getInventory().setItemInMainHand(item.getItemStack());
			print("drop cancelled: " + item.getItemStack() + " back in Steve's main hand");
		}
	}

	private void interact(boolean offHand) {
		Piglin p = nearestPiglin();
		if (p != null && fire(new PlayerInteractEntityEvent(steve, p, offHand ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND))) {
			print("interaction with " + p + " cancelled");
		}
	}

	/** A dispenser (or dropper) holding 2 of the item, one block beside the piglin (beside Steve without one), dispenses one. */
	private void dispense(Material material, boolean dropper) {
		Piglin p = nearestPiglin();
		Location base = p != null ? p.getLocation() : steve.getLocation();
		Location at = new Location(world, base.getBlockX(), base.getBlockY(), base.getBlockZ() + 1);
		Block block = new Block(at, dropper ? Material.DROPPER : Material.DISPENSER);
		Inventory inventory = ((Container) block.getState()).getInventory();
		inventory.setItem(0, new ItemStack(material, 2));
		if (fire(new BlockDispenseEvent(block, new ItemStack(material, 1)))) {
			print("dispense cancelled");
		} else {
			inventory.removeItem(new ItemStack(material, 1));
			world.dropItemNaturally(at, new ItemStack(material, 1));
		}
		print(block.getType() + " at " + at + " holds: " + contents(inventory));
	}

	private void pickup(Material material) {
		Piglin p = nearestPiglin();
		if (p == null) return;
		Item item = world.dropItemNaturally(p.getLocation(), new ItemStack(material, 1));
		if (fire(new EntityPickupItemEvent(p, item))) {
			print("pickup by " + p + " cancelled");
		} else if (p.getCanPickupItems()) {
			// An uncancelled pickup only removes the ground item and gives the piglin nothing,
			// whereas on a server the piglin would then hold it.
			item.remove();
			print(p + " picked up " + material);
		} else {
			print(p + " cannot pick up items");
		}
	}

	private void click(int rawSlot, boolean shift) {
		InventoryView view = steve.getOpenInventory();
		if (view.getTopInventory().getType() == InventoryType.CRAFTING) {
			print("Steve has no open inventory");
		} else if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
			print("no slot " + rawSlot + " in this view");
		} else {
			// Only the event is called, so an uncancelled click moves no items here, unlike a
			// server, which then carries out the click.
			fire(new InventoryClickEvent(steve, view, rawSlot, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT));
		}
	}

	private static String contents(Inventory inventory) {
		StringBuilder sb = new StringBuilder();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) sb.append(sb.length() > 0 ? ", " : "").append(item);
		}
		return sb.length() > 0 ? sb.toString() : "nothing";
	}

	/** The stack, with its display name in quotes where it has one. */
	private static String named(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		return item + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
	}

	private void look() {
		InventoryView view = steve.getOpenInventory();
		Inventory top = view.getTopInventory();
		if (top.getType() == InventoryType.CRAFTING) {
			look("no open inventory");
		} else {
			look("open inventory: " + view.getTitle() + " (" + top.getSize() + " slots)");
			for (int i = 0; i < top.getSize(); i++) {
				ItemStack item = top.getItem(i);
				if (item == null) continue;
				ItemMeta meta = item.getItemMeta();
				look("slot " + i + ": " + named(item));
				if (meta.hasLore()) for (String lore : meta.getLore()) look("    | " + lore);
			}
		}
		List<Entity> entities = world.getEntities();
		Set<Piglin> all = new LinkedHashSet<Piglin>(piglins);
		for (Entity e : entities) if (e instanceof Piglin) all.add((Piglin) e);
		for (Piglin p : all) {
			look(p + (p.isDead() ? " dead" : " alive") + (p.isBaby() ? " baby" : " adult") + " at " + p.getLocation()
					+ " health:" + p.getHealth() + " AI:" + p.hasAI() + " glowing:" + p.isGlowing() + " CPTtrade:" + p.hasMetadata("CPTtrade")
					+ " offhand:" + p.getEquipment().getItemInOffHand() + " name:" + p.getCustomName() + " fire:" + p.getFireTicks());
		}
		for (Entity e : entities) {
			if (e instanceof Item) look(e + " " + named(((Item) e).getItemStack()) + " on the ground at " + e.getLocation());
			else if (!(e instanceof Piglin) && e != steve) {
				look(e + " at " + e.getLocation() + (e instanceof LivingEntity ? " health:" + ((LivingEntity) e).getHealth() : "")
						+ " name:" + e.getCustomName());
			}
		}
		look("Steve" + (steve.isDead() ? " dead" : "") + " at " + steve.getLocation() + " health:" + steve.getHealth() + " op:" + steve.isOp()
				+ " allowFlight:" + steve.getAllowFlight() + " flying:" + steve.isFlying() + " fire:" + steve.getFireTicks()
				+ " main hand:" + steve.getInventory().getItemInMainHand());
	}
}
