package net.evleza.pixiehub.files;

import org.bukkit.configuration.file.FileConfiguration;

/** messages.yml: the texts that the commands answer with. */
public class MessagesConfig {

	public static FileConfiguration get() {
		return ConfigFile.MESSAGES.get();
	}

	public static void save() {
		ConfigFile.MESSAGES.save();
	}

	public static void reload() {
		ConfigFile.MESSAGES.reload();
	}
}
