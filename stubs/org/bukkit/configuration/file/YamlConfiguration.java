// Stand-in for Bukkit's YamlConfiguration: the top-level keys of a YAML file, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<String, Object> values = Map.of();

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			config.values = Objects.requireNonNullElse(new Yaml().load(reader), config.values);
		} catch (IOException e) {
		}
		return config;
	}

	public String getString(String path) { return Objects.toString(values.get(path), null); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
}
