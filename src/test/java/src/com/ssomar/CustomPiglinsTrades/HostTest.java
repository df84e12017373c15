package src.com.ssomar.CustomPiglinsTrades;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Host;

/** Starts the stand-in server with the plug-in in a temporary folder, as the README's start command does. */
abstract class HostTest {

	/**
	 * JUnit gives each test a new folder, so every test starts from a first-run data folder.
	 */
	@TempDir
	File folder;
	/**
	 * One buffer serves every Host made by startWith; run() clears it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Host host;

	@BeforeEach
	void start() throws UnsupportedEncodingException {
		startWith();
	}

	/** A new start on the same server folder, with the other plug-ins named present. */
	void startWith(String... plugins) throws UnsupportedEncodingException {
		// Reuses the folder, so files written before the call are what the new Host loads.
		host = new Host(folder, new PrintStream(out, true, "UTF-8"), plugins);
	}

	/** Runs the action lines as the launcher does; returns what the server printed meanwhile. */
	String run(String... lines) {
		// Cleared first, so the returned text holds only these lines' output.
		out.reset();
		for (String line : lines) host.run(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A file of the plug-in's data folder. */
	File data(String path) {
		return new File(folder, "plugins/CustomPiglinsTrades/" + path);
	}

	void write(String path, String text) throws IOException {
		data(path).getParentFile().mkdirs();
		Files.write(data(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String path) throws IOException {
		return new String(Files.readAllBytes(data(path).toPath()), StandardCharsets.UTF_8);
	}
}
