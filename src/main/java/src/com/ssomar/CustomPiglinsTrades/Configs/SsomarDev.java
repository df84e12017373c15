package src.com.ssomar.CustomPiglinsTrades.Configs;

public class SsomarDev {

	// The premium check: true, fixed, is the free edition.
	public static boolean isLotOfWork() {
		// Always true, so every caller takes the same branch.
		return true;
	}
}
