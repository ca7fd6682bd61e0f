/*
 * Static shortcuts to ConfigFile.WARPS: get hands out the loaded warps.yml tree, save writes it
 * back, and reload rereads it from disk.
 */
package net.evleza.pixiehub.files;

import org.bukkit.configuration.file.FileConfiguration;

/** warps.yml: the warps, each under Warps.<name>. */
public class WarpsConfig {

	public static FileConfiguration get() {
		return ConfigFile.WARPS.get();
	}

	public static void save() {
		ConfigFile.WARPS.save();
	}

	public static void reload() {
		ConfigFile.WARPS.reload();
	}
}
