// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmocore.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.Indyuce.mmocore.api.experience.Profession;

public class ProfessionManager {

	private final List<Profession> professions = new ArrayList<Profession>();

	/** The loaded professions (none here); the list itself, modifiable. */
	public Collection<Profession> getAll() {
		return professions;
	}
}
