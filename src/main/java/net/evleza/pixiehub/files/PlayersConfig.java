package net.evleza.pixiehub.files;

import org.bukkit.configuration.file.FileConfiguration;

/** players.yml: each player's silent join setting, by UUID. */
public class PlayersConfig {

	public static FileConfiguration get() {
		return ConfigFile.PLAYERS.get();
	}

	public static void save() {
		ConfigFile.PLAYERS.save();
	}

	public static void reload() {
		ConfigFile.PLAYERS.reload();
	}
}
