// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmocore.api.experience;

public class Profession {

	private final String id;

	public Profession(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
