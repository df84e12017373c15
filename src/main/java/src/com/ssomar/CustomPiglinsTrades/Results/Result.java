/*
 * Holds one trade read from a results file: the id and chance are fixed at construction and every
 * other field is set afterwards. The has methods treat null, empty, zero or negative values as
 * absent, and ResultSelector relies on them to filter by required material, ExecutableItem id or
 * MMOItem id. The command lists start out empty, so a result without commands needs no null
 * checks.
 */
package src.com.ssomar.CustomPiglinsTrades.Results;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/** One trade a piglin can give, as read from its file under results/. */
public class Result {

	private final String id;
	/**
	 * A weight, not a percent: ResultSelector picks among the matching results in proportion to
	 * it, so weights 10 and 30 give 25% and 75%.
	 */
	private final int chance;
	private String path;
	/** -1: the delayOfTrade of the general config. */
	private int delayOfTrade = -1;
	/**
	 * 0 means no cooldown; hasCooldown needs a value above zero.
	 */
	private int cooldown = 0;
	private String cooldownMsg;
	private Material material;
	private RequiredObject requiredObject;
	private String requiredEI;
	private String requiredMMOItem;
	/** Profession id to the level the player needs. */
	private Map<String, Integer> mmoCoreProfessions = new HashMap<>();
	private List<String> playerCommands = new ArrayList<>();
	private List<String> piglinCommands = new ArrayList<>();

	public Result(String id, int chance) {
		this.id = id;
		this.chance = chance;
	}

	public String getId() {
		return id;
	}

	public int getChance() {
		return chance;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDelayOfTrade() {
		return delayOfTrade;
	}

	public void setDelayOfTrade(int delayOfTrade) {
		this.delayOfTrade = delayOfTrade;
	}

	public boolean hasDelayOfTrade() {
		// Both the -1 default and 0 count as no delay of its own.
		return delayOfTrade > 0;
	}

	public int getCooldown() {
		return cooldown;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public boolean hasCooldown() {
		return cooldown > 0;
	}

	public String getCooldownMsg() {
		return cooldownMsg;
	}

	public void setCooldownMsg(String cooldownMsg) {
		this.cooldownMsg = cooldownMsg;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public boolean hasMaterial() {
		return material != null;
	}

	public RequiredObject getRequiredObject() {
		return requiredObject;
	}

	public void setRequiredObject(RequiredObject requiredObject) {
		this.requiredObject = requiredObject;
	}

	public String getRequiredEI() {
		return requiredEI;
	}

	public void setRequiredEI(String requiredEI) {
		this.requiredEI = requiredEI;
	}

	public boolean hasRequiredEI() {
		// An empty id counts as none, just like null.
		return requiredEI != null && !requiredEI.isEmpty();
	}

	public String getRequiredMMOItem() {
		return requiredMMOItem;
	}

	public void setRequiredMMOItem(String requiredMMOItem) {
		this.requiredMMOItem = requiredMMOItem;
	}

	public boolean hasRequiredMMOItems() {
		return requiredMMOItem != null && !requiredMMOItem.isEmpty();
	}

	public Map<String, Integer> getMMOCoreProfessions() {
		// Returns the stored map itself, so changes made through it change this result.
		return mmoCoreProfessions;
	}

	public void setMMOCoreProfessions(Map<String, Integer> mmoCoreProfessions) {
		this.mmoCoreProfessions = mmoCoreProfessions;
	}

	public boolean hasMMOCoreProfessions() {
		return !mmoCoreProfessions.isEmpty();
	}

	public List<String> getPlayerCommands() {
		// Returns the stored list itself; the setter keeps the list it is given rather than a
		// copy.
		return playerCommands;
	}

	public void setPlayerCommands(List<String> playerCommands) {
		this.playerCommands = playerCommands;
	}

	public boolean hasPlayerCommands() {
		return !playerCommands.isEmpty();
	}

	public List<String> getPiglinCommands() {
		return piglinCommands;
	}

	public void setPiglinCommands(List<String> piglinCommands) {
		this.piglinCommands = piglinCommands;
	}

	public boolean hasPiglinCommands() {
		return !piglinCommands.isEmpty();
	}
}
