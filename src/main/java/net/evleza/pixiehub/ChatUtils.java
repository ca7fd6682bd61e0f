/*
 * Converts ampersand colour codes in text into Bukkit chat colours.
 */
package net.evleza.pixiehub;

import org.bukkit.ChatColor;

public class ChatUtils {

	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
		}
	
}
