// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; present on the server only when the start names it (see README).
package net.Indyuce.mmocore;

import net.Indyuce.mmocore.manager.ProfessionManager;

public class MMOCore {

	public static MMOCore plugin = new MMOCore();

	public final ProfessionManager professionManager = new ProfessionManager();
}
