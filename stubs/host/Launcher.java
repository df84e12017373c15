// Stand-in launcher (not part of the plug-in): a Host in args[0] (default ./run) with the other plug-ins named after it,
// fed one action line of standard input at a time.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Launcher {

	private Launcher() {
	}

	public static void main(String[] args) throws IOException {
		Host host = new Host(new File(args.length > 0 ? args[0] : "run"), System.out, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			host.run(line);
		}
	}
}
