package src.com.ssomar.CustomPiglinsTrades.Results;

import java.util.Arrays;
import java.util.List;

/** What a result asks the piglin to be given. The lore of the result editor shows the constant's name. */
public enum RequiredObject {
	REQUIRED_MATERIAL, REQUIRED_EXECUTABLEITEM, REQUIRED_MMOITEM;

	/** The next one, cycling back to REQUIRED_MATERIAL. */
	public RequiredObject getNext() {
		// REQUIRED_MMOITEM goes back to REQUIRED_MATERIAL. A new constant joins the cycle in
		// declaration order.
		return values()[(ordinal() + 1) % values().length];
	}

	public static List<RequiredObject> getPremiumRequiredObject() {
		// A fixed-size list: add and remove throw.
		return Arrays.asList(REQUIRED_EXECUTABLEITEM, REQUIRED_MMOITEM);
	}
}
