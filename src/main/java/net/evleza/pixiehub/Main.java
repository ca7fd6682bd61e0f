package net.evleza.pixiehub;

import static net.evleza.pixiehub.ChatUtils.chat;

import net.evleza.pixiehub.files.ConfigFile;
import net.evleza.pixiehub.files.HubConfig;
import net.evleza.pixiehub.files.MessagesConfig;
import net.evleza.pixiehub.files.PlayersConfig;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in's start. /pcore goes to Commands, /hub and silent join are handled here. */
public class Main extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		ConfigFile.setup(this);
		saveDefaultConfig();
		getCommand("pcore").setExecutor(new Commands(this));
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/** /hub, the only command without an executor of its own: the hub is read back as a warp is. */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration hub = HubConfig.get();
		if (hub.getString("Hub") == null) {
			sender.sendMessage(chat(MessagesConfig.get().getString("Prefix") + "&cNo hub has been set yet!"));
		} else if (sender instanceof Player) {
			Location loc = new Location(Bukkit.getWorld(hub.getString("Hub.world")), hub.getDouble("Hub.X"), hub.getDouble("Hub.Y"), hub.getDouble("Hub.Z"));
			loc.setYaw((float) hub.getDouble("Hub.Yaw"));
			loc.setPitch((float) hub.getDouble("Hub.Pitch"));
			((Player) sender).teleport(loc);
		}
		return true;
	}

	/** A player who turned silent join on joins without the join message. */
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (PlayersConfig.get().getBoolean("Players." + event.getPlayer().getUniqueId() + ".silentjoin")) {
			event.setJoinMessage(null);
		}
	}
}
