// Stand-in for the Bukkit server API (org.bukkit.configuration): a section of a YAML configuration, keys in insertion order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Object get(String path) {
		// The separator is always '.' and no defaults are consulted; Bukkit's separator is
		// configurable and a missing key falls back to the root's defaults.
		int i = path.indexOf('.');
		if (i < 0) return map.get(path);
		Object o = map.get(path.substring(0, i));
		return o instanceof ConfigurationSection ? ((ConfigurationSection) o).get(path.substring(i + 1)) : null;
	}

	/** Dotted paths create the sections on the way; a null value removes the entry. */
	public void set(String path, Object value) {
		int i = path.indexOf('.');
		if (i < 0) {
			if (value == null) map.remove(path);
			else map.put(path, value);
			return;
		}
		String key = path.substring(0, i);
		Object o = map.get(key);
		if (!(o instanceof ConfigurationSection)) {
			if (value == null) return;
			o = new ConfigurationSection();
			map.put(key, o);
		}
		((ConfigurationSection) o).set(path.substring(i + 1), value);
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object o = get(path);
		return o == null || o instanceof ConfigurationSection ? def : o.toString();
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object o = get(path);
		return o instanceof Boolean ? (Boolean) o : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				if (e != null) list.add(e.toString());
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	/** The direct keys in order (deep is never asked for). */
	public Set<String> getKeys(boolean deep) {
		// deep is ignored: Bukkit with true also lists nested paths such as a.b.
		return new LinkedHashSet<String>(map.keySet());
	}
}
