// Stand-in for Bukkit's JavaPlugin: its plugin.yml, data folder plugins/<name>, resources and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
	private final File dataFolder = new File("plugins", (String) description.get("name"));
	private final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	@SuppressWarnings("unchecked")
	protected JavaPlugin() {
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new Command(name, command.get("usage"))));
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return Bukkit.getServer(); }
	public Command getCommand(String name) { return commands.get(name); }

	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		if (file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/" + resourcePath)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public YamlConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Only the file in the data folder is read here, unlike Bukkit, which also sets the jar's
	 * config.yml as defaults for keys the file lacks.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
}
