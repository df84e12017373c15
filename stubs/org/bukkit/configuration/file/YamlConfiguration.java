// Stand-in for the Bukkit server API (org.bukkit.configuration): YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setSplitLines(false);
		return new Yaml(options);
	}

	@Override
	public String saveToString() {
		String text = yaml().dump(toMap(this));
		return text.equals("{}\n") ? "" : text;
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return map;
	}

	/** Keys are read as text (a number key 0 gives "0"); maps become sections. */
	private static <T extends ConfigurationSection> T fill(T section, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = e.getValue();
			section.set(String.valueOf(e.getKey()), value instanceof Map ? fill(new ConfigurationSection(), (Map<?, ?>) value) : value);
		}
		return section;
	}

	/** As Bukkit: a missing, unreadable or malformed file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			try {
				return loadConfiguration(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Returns empty without logging; Bukkit logs a severe error for an unreadable or
			// malformed file, staying silent only when it is missing.
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object top = yaml().load(reader);
			// A non-map top level is ignored silently; Bukkit rejects it as invalid.
			if (top instanceof Map) fill(config, (Map<?, ?>) top);
		} catch (RuntimeException e) {
			return new YamlConfiguration();
		}
		return config;
	}
}
