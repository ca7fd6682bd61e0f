package net.evleza.pixiehub.files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** The YAML files in the plug-in's data folder, each behind its config class. */
public enum ConfigFile {

	HUB("hub.yml"), MESSAGES("messages.yml"), PLAYERS("players.yml"), WARPS("warps.yml");

	private static JavaPlugin plugin;
	private final String name;
	private FileConfiguration config;

	ConfigFile(String name) {
		this.name = name;
	}

	/** Reads each file, made where it is missing. */
	public static void setup(JavaPlugin plugin) {
		ConfigFile.plugin = plugin;
		for (ConfigFile file : values()) {
			file.reload();
		}
	}

	FileConfiguration get() {
		return config;
	}

	void save() {
		try {
			config.save(new File(plugin.getDataFolder(), name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads the file again. A missing one is copied from the jar first. */
	void reload() {
		File file = new File(plugin.getDataFolder(), name);
		if (!file.exists()) {
			plugin.saveResource(name, false);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}
}
