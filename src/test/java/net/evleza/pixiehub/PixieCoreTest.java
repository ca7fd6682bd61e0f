/*
 * Drives the plug-in end to end. Each test builds a new Server over an empty folder, which reads
 * plugin.yml, creates the main class and runs onEnable, then joins Alex as an op at a fixed spot.
 * Commands go in as Alex through type and console lines through console, and the checks cover both
 * the replies and the YAML files reread from disk. MessagesConfig can only be used after the
 * Server exists, because onEnable is what loads it.
 */
package net.evleza.pixiehub;

import static net.evleza.pixiehub.ChatUtils.chat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.evleza.pixiehub.files.MessagesConfig;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in in the stand-in server, as a server does, and types its commands. */
class PixieCoreTest {

	/**
	 * JUnit gives each test a new empty directory, so every test starts without plugin files and
	 * the defaults are copied again.
	 */
	@TempDir
	File folder;
	File data;
	Server server;
	Player alex;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		data = new File(folder, "plugins/PixieCore");
		alex = server.join("Alex");
		server.console("op Alex");
		// Yaw and pitch pass through float, yet 45.7f and 15.2f still print as 45.7 and 15.2, so
		// later checks can compare against "world 10.0 70.0 -5.0 45.7 15.2".
		server.console("tp Alex world 10 70 -5 45.7 15.2");
	}

	List<String> type(String command) {
		// Clearing first leaves only the replies to this command; the returned list is Alex's live
		// list, so check it before the next call to type.
		alex.received.clear();
		server.console("Alex /" + command);
		return alex.received;
	}

	/** What a console line prints. */
	String console(String line) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Both the Server and the Player stubs print to System.out, so swapping it captures
		// console replies and join messages; trim drops the last line break.
		System.setOut(new PrintStream(buffer, true));
		server.console(line);
		System.setOut(out);
		return buffer.toString().trim();
	}

	List<String> reply(String key) {
		// The expected answer is the loaded Prefix followed by the key's text, so tests follow
		// messages.yml instead of repeating its wording.
		return List.of(chat(MessagesConfig.get().getString("Prefix") + MessagesConfig.get().getString(key)));
	}

	YamlConfiguration file(String name) {
		// Rereads the file, so a check fails unless the plug-in saved the change.
		return YamlConfiguration.loadConfiguration(new File(data, name));
	}

	@Test
	void startWritesTheFilesAndPcoreAnswers() {
		assertTrue(new File(data, "config.yml").exists());
		assertEquals("&aWarped to &7%warp%&a!", file("messages.yml").getString("OnWarp"));
		assertEquals(List.of("§9[PixieCore] §cUnknown command. Type §e/pcore help§c."), type("pcore"));
	}

	@Test
	void setwarpStoresTheLocation() {
		assertTrue(type("pcore setwarp spawn").get(0).contains("spawn"));
		YamlConfiguration warps = file("warps.yml");
		// getKeys keeps insertion order, so this also checks the order in which setwarp writes the
		// six keys.
		assertEquals(List.of("X", "Y", "Z", "world", "Yaw", "Pitch"), List.copyOf(warps.getConfigurationSection("Warps.spawn").getKeys(false)));
		// 45.7 went through a float, so the stored yaw is about 45.70000076; the 1e-5 tolerance
		// admits that.
		assertEquals(45.7, warps.getDouble("Warps.spawn.Yaw"), 1e-5);
	}

	@Test
	void warpTeleportsBackWithTheStoredYawAndPitch() {
		type("pcore setwarp spawn");
		server.console("tp Alex world_nether 0 0 0 0 0");
		assertEquals(List.of(chat("&9[PixieCore] &aWarped to &7spawn&a!")), type("pcore warp spawn"));
		assertEquals("world 10.0 70.0 -5.0 45.7 15.2", alex.getLocation().toString());
	}

	@Test
	void warpsListsEachName() {
		type("pcore setwarp spawn");
		type("pcore setwarp shop");
		assertEquals(List.of(chat("&7Warps:"), chat("- &7spawn"), chat("- &7shop")), type("pcore warps"));
	}

	@Test
	void delwarpRemovesTheWarp() {
		type("pcore setwarp spawn");
		assertTrue(type("pcore delwarp spawn").get(0).contains("deleted"));
		assertNull(file("warps.yml").getString("Warps.spawn"));
		assertEquals(List.of(chat("&7Warps:")), type("pcore warps"));
	}

	@Test
	void hubTeleportsToTheSetHubAndAnswersBeforeOneIsSet() {
		assertEquals(List.of(chat("&9[PixieCore] &cNo hub has been set yet!")), type("hub"));
		assertEquals("world 10.0 70.0 -5.0 45.7 15.2", alex.getLocation().toString());
		assertEquals(reply("UpdateHub"), type("pcore sethub"));
		server.console("tp Alex world_the_end 1 2 3 4 5");
		type("hub");
		// Alex was moved to world_the_end first, so being back at the start spot proves /hub used
		// the stored hub.
		assertEquals("world 10.0 70.0 -5.0 45.7 15.2", alex.getLocation().toString());
	}

	@Test
	void silentjoinTurnsOnAndOff() {
		String key = "Players." + alex.getUniqueId() + ".silentjoin";
		assertEquals(reply("SilentJoinEnable"), type("pcore silentjoin"));
		assertTrue(file("players.yml").getBoolean(key));
		// Alex is already on the server, so this only fires the join event again; the empty
		// capture means his join message was removed, while Steve, who has no setting, still gets
		// the default one.
		assertEquals("", console("join Alex"));
		assertEquals("§eSteve joined the game", console("join Steve"));
		assertEquals(reply("SilentJoinDisable"), type("pcore silentjoin"));
		// getString tells a stored false from a removed key, which getBoolean would both report as
		// false.
		assertEquals("false", file("players.yml").getString(key));
	}

	@Test
	void helpListsThePlayersAndTheConsolesCommands() {
		assertEquals(chat("&e/Hub &7Teleports you to the hub."), type("pcore help").get(10));
		assertEquals(chat("&e/Pcore Reload &7Reloads files."), console("pcore help").lines().toList().get(2));
	}

	@Test
	void reloadReadsMessagesAgainAndWritesConfig() throws Exception {
		File config = new File(data, "config.yml");
		config.delete();
		// Prefix is set empty and UnknownCommand replaced, so the answers after reload show
		// whether messages.yml was read again.
		Files.writeString(new File(data, "messages.yml").toPath(), "Prefix: ''\nUnknownCommand: '&cWhat?'\n");
		assertEquals(List.of(chat("&9[PixieCore] Reloaded!")), type("pcore reload"));
		assertEquals(List.of(chat("&cWhat?")), type("pcore"));
		// delete returns true only if reload wrote config.yml again after the deletion above.
		assertTrue(config.delete());
		assertEquals(chat("&9[PixieCore] Reloaded!"), console("pcore reload"));
		assertTrue(config.exists());
	}

	@Test
	void emptyOrUnknownSubcommandAnswersUnknownCommand() {
		assertEquals(reply("UnknownCommand"), type("pcore fly"));
		assertEquals(reply("UnknownCommand").get(0), console("pcore"));
	}

	@Test
	void withoutOpGuardedSubcommandsAnswerNoPermissionAndStoreNothing() {
		server.console("deop Alex");
		for (String sub : List.of("setwarp spawn", "delwarp spawn", "help", "reload", "silentjoin", "sethub", "warps")) {
			assertEquals(reply("NoPermission"), type("pcore " + sub), sub);
		}
		assertEquals(List.of(), type("pcore fly"));
		assertNull(file("warps.yml").getString("Warps"));
		assertNull(file("hub.yml").getString("Hub"));
		assertNull(file("players.yml").getString("Players"));
	}

	@Test
	void warpNamesAreCheckedBeforeTheirPermission() {
		assertEquals(reply("WarpCreateFormat"), type("pcore setwarp"));
		assertEquals(reply("DelWarpFormat"), type("pcore delwarp"));
		assertEquals(reply("WarpFormat"), type("pcore warp"));
		type("pcore setwarp spawn");
		assertEquals(reply("WarpExist"), type("pcore setwarp spawn"));
		assertEquals(reply("NoWarpFound"), type("pcore delwarp shop"));
		server.console("deop Alex");
		// Without op, an unknown warp still answers NoWarpFound while an existing one answers
		// NoPermission, so existence is checked first.
		assertEquals(reply("NoWarpFound"), type("pcore warp shop"));
		assertEquals(reply("NoPermission"), type("pcore warp spawn"));
	}
}
