// Stand-in for the MMOItems plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmoitems.api.item;

public class NBTItem {

	/** No tags here: an absent tag reads as "", as in the real one. */
	public String getString(String key) {
		return "";
	}
}
