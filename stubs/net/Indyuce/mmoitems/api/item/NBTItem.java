// Stand-in for the MMOItems plug-in's API: only the members this plug-in calls; the plug-in is never installed here.
package net.Indyuce.mmoitems.api.item;

public class NBTItem {

	/** No tags here: an absent tag reads as "", as in the real one. */
	public String getString(String key) {
		return "";
	}
}
