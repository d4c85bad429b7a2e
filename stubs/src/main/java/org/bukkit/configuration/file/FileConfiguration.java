// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<String, Object>();

	//reads YAML over the values already there
	public void load(URL url) throws IOException {
		try(InputStream in = url.openStream()) {
			Map<String, Object> read = new Yaml().load(in);
			if(read != null) {
				values.putAll(read);
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	//whether the defaults are copied in: getConfig always reads the jar's config.yml first
	public boolean copyDefaults() {
		return true;
	}

	/**
	 * Dotted keys stay flat here; Bukkit splits them into nested sections.
	 */
	public void set(String key, Object value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	//the list under the key as strings, empty when there is none
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<String>();
		if(values.get(key) instanceof List) {
			for(Object item : (List<?>) values.get(key)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
