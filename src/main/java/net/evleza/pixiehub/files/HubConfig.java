package net.evleza.pixiehub.files;

import org.bukkit.configuration.file.FileConfiguration;

/** hub.yml: the hub's location, set by /pcore sethub and read by /hub. */
public class HubConfig {

	public static FileConfiguration get() {
		return ConfigFile.HUB.get();
	}

	public static void save() {
		ConfigFile.HUB.save();
	}

	public static void reload() {
		ConfigFile.HUB.reload();
	}
}
