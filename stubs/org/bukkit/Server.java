// Stand-in for a Bukkit server: loads the plug-in as a server does, then takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final Map<String, World> worlds = new HashMap<>();
	final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final File pluginFolder;
	private final JavaPlugin plugin;

	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		for (String name : List.of("world", "world_nether", "world_the_end")) {
			worlds.put(name, new World(name));
		}
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		pluginFolder = new File(folder, "plugins/" + description.getString("name"));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		for (String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name, new Command(plugin));
		}
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.plugin.onDisable();
	}

	public File getPluginFolder() {
		return pluginFolder;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** join NAME, op NAME, deop NAME, tp NAME WORLD X Y Z YAW PITCH, NAME /COMMAND ARGS..., or the console's command. */
	public void console(String line) {
		String[] words = line.split(" ");
		switch (words[0]) {
			case "join" -> join(words[1]);
			case "op", "deop" -> players.get(words[1]).setOp(words[0].equals("op"));
			case "tp" -> {
				double[] at = Arrays.stream(words, 3, 8).mapToDouble(Double::parseDouble).toArray();
				Location location = new Location(worlds.get(words[2]), at[0], at[1], at[2]);
				location.setYaw((float) at[3]);
				location.setPitch((float) at[4]);
				players.get(words[1]).teleport(location);
			}
			default -> {
				boolean typed = words.length > 1 && words[1].startsWith("/");
				CommandSender sender = typed ? players.get(words[0]) : System.out::println;
				words = (typed ? line.substring(words[0].length() + 2) : line).split(" ");
				Command command = commands.get(words[0]);
				if (command == null) {
					// Bukkit's default answer also points to /help; this stub sends only "Unknown
					// command."
					sender.sendMessage("Unknown command.");
				} else {
					// The returned boolean is ignored here; Bukkit sends the command's usage from
					// plugin.yml when an executor returns false.
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
	}

	/** A new player joins at the spawn of world. */
	public Player join(String name) {
		Player player = players.computeIfAbsent(name, n -> new Player(n, new Location(worlds.get("world"), 0, 64, 0)));
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			System.out.println(event.getJoinMessage());
		}
		return player;
	}
}
