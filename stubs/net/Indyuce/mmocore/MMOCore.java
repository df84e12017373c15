// Stand-in for the MMOCore plug-in's API: only the members this plug-in calls; the plug-in is never installed here.
package net.Indyuce.mmocore;

import net.Indyuce.mmocore.manager.ProfessionManager;

public class MMOCore {

	public static MMOCore plugin = new MMOCore();

	public final ProfessionManager professionManager = new ProfessionManager();
}
