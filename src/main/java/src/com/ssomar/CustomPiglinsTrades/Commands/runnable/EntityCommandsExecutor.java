/*
 * Carries out a result's piglin lines on one entity. CommandsExecutor.runCommands resolves delays
 * and RANDOM blocks and calls runCommand for each line. runCommand finds the EntityCommand, checks
 * its arguments (a wrong one throws, and the base class logs it) and applies the command at the
 * entity's current location and world. A line that is no piglin command returns false and is
 * passed to the console.
 */
package src.com.ssomar.CustomPiglinsTrades.Commands.runnable;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import com.ssomar.executableitems.configs.ItemManager;
import com.ssomar.executableitems.items.ExecutableItem;

import src.com.ssomar.CustomPiglinsTrades.CustomPiglinsTrades;
import src.com.ssomar.CustomPiglinsTrades.Util.StringConverter;

/** Runs a result's piglinCommands on the piglin. */
public class EntityCommandsExecutor extends CommandsExecutor {

	/**
	 * Typed as Entity, so the commands for living entities or piglins test its type first.
	 */
	private final Entity piglin;

	public EntityCommandsExecutor(List<String> lines, Player player, boolean silent, Entity piglin) {
		super(lines, player, silent);
		this.piglin = piglin;
	}

	public void runEntityCommands() {
		runCommands();
	}

	@Override
	protected boolean runCommand(String line) {
		EntityCommand c = EntityCommand.getEntityCommand(line);
		if (c == null) return false;
		List<String> a = c.syntax.checkedArgs(line);
		// Read each time a line runs, so a line after a teleport acts at the new place: after
		// TELEPORT POSITION 5 64 5 the test sees lightning at 5,64,5.
		Location loc = piglin.getLocation();
		World world = piglin.getWorld();
		LivingEntity living = piglin instanceof LivingEntity ? (LivingEntity) piglin : null;
		switch (c) {
		case TELEPORT_POSITION:
			piglin.teleport(new Location(world, Double.parseDouble(a.get(0)), Double.parseDouble(a.get(1)), Double.parseDouble(a.get(2))));
			break;
		case TELEPORT_ENTITY_TO_PLAYER:
			if (player != null) piglin.teleport(player.getLocation());
			break;
		case TELEPORT_PLAYER_TO_ENTITY:
			if (player != null) player.teleport(loc);
			break;
		case KILL:
			// Health 0 kills a living entity; any other entity is removed.
			if (living != null) living.setHealth(0);
			else piglin.remove();
			break;
		case CHANGETO:
			// The new entity is spawned at the old one's location before the old one is removed.
			world.spawnEntity(loc, EntityType.valueOf(a.get(0)));
			piglin.remove();
			break;
		case DROPITEM:
			world.dropItemNaturally(loc, new ItemStack(Material.valueOf(a.get(0)), Integer.parseInt(a.get(1))));
			break;
		case DROPEXECUTABLEITEM:
			// Without ExecutableItems the line does nothing but still counts as handled, so it
			// never reaches the console.
			if (!CustomPiglinsTrades.hasExecutableItems()) break;
			ExecutableItem ei = ItemManager.getInstance().getExecutableItem(a.get(0));
			// The exception ends this line only: CommandsExecutor logs "could not run" and carries
			// on with the next line.
			if (ei == null) throw new IllegalArgumentException("DROPEXECUTABLEITEM unknown id: " + a.get(0));
			world.dropItemNaturally(loc, ei.buildItem(Integer.parseInt(a.get(1))));
			break;
		case HEAL:
			// Capped at max health: at 12/16, HEAL 1 gives 13 and HEAL 100 gives 16.
			if (living != null) living.setHealth(Math.min(living.getMaxHealth(), living.getHealth() + Double.parseDouble(a.get(0))));
			break;
		case DAMAGE:
			if (living != null) living.damage(Double.parseDouble(a.get(0)));
			break;
		case SETBABY:
		case SETADULT:
			// true for SETBABY, false for SETADULT; an entity that is no Piglin is left as it is.
			if (piglin instanceof Piglin) ((Piglin) piglin).setBaby(c == EntityCommand.SETBABY);
			break;
		case SETGLOW:
		case REMOVEGLOW:
			piglin.setGlowing(c == EntityCommand.SETGLOW);
			break;
		case STRIKELIGHTNING:
			world.strikeLightningEffect(loc);
			break;
		case SETNAME:
			// The rest of the line, spacing kept, with & codes turned into colors.
			piglin.setCustomName(new StringConverter().coloredString(c.syntax.text(line)));
			piglin.setCustomNameVisible(true);
			break;
		case BURN:
			// Seconds to ticks at 20 per second: BURN 3 sets 60.
			piglin.setFireTicks(Integer.parseInt(a.get(0)) * 20);
			break;
		case PARTICLE:
			double offset = Double.parseDouble(a.get(2));
			// The one offset is used for x, y and z alike.
			world.spawnParticle(Particle.valueOf(a.get(0)), loc, Integer.parseInt(a.get(1)), offset, offset, offset, Double.parseDouble(a.get(3)));
			break;
		default:
			// DELAY, DELAYTICK and RANDOM lines belong to the flow
			break;
		}
		// Every matched line returns true, flow lines included, so none of them is sent to the
		// console.
		return true;
	}
}
