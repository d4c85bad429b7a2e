/*
 * Drives the Nightmare plug-in through the stub server. Each test gets a new Server, an enabled
 * plug-in whose live config is set so that every bed leave sends the player to world_nether for a
 * 3-second nightmare, and Steve standing at his bed. Tests then fire bed, command, death, respawn
 * and world-change events and call tick. They assert where players stand, what they carry, which
 * messages arrive, the sidebar countdown and the potion effects. Some expectations also rest on
 * stub rules, such as unset blocks being STONE below Y 64 and AIR above it.
 */
package me.velnevik.nightmare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//plays the server: loads the plug-in from target/classes through plugin.yml and sends it events
class NightmareTest {
	/**
	 * JUnit builds a new test instance for each test method by default, so each test starts with
	 * its own worlds, listeners and scheduled tasks.
	 */
	Server server = new Server();
	FileConfiguration config;
	Player player;

	@BeforeEach
	void enable() throws Exception {
		// Removes the file an earlier run saved, so the plug-in writes the defaults again on
		// enable and getConfig loads no stale values over them.
		new File("target/Nightmare/config.yml").delete();
		Bukkit.setServer(server);
		Plugin plugin = Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
		Bukkit.getPluginManager().enablePlugin(plugin);
		// JavaPlugin caches its config, so this is the same object the plug-in reads; the tests
		// rely on it reading the values at each event.
		config = plugin.getConfig();
		config.set("Chance", 100);
		config.set("Time", 3);
		config.set("Nightmare_World", List.of("world_nether"));
		player = join("Steve");
	}

	//a player at 5 64 5 in world, holding a pickaxe and 5 bread
	Player join(String name) {
		// Y 64 is the lowest AIR level of an unset stub world, so the player stands on unset STONE
		// at Y 63.
		Player p = new Player(name, new Location(server.getWorld("world"), 5, 64, 5));
		p.getInventory().addItem(new ItemStack(Material.DIAMOND_PICKAXE, 1));
		p.getInventory().addItem(new ItemStack(Material.BREAD, 5));
		return p;
	}

	//sends the event and tells whether it was cancelled
	boolean cancelled(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	void leaveBed(Player p) {
		cancelled(new PlayerBedLeaveEvent(p));
	}

	void ticks(int n) {
		for(int i = 0; i < n; i++) {
			server.tick();
		}
	}

	String message(ChatColor color, String key) {
		return color + config.getString(key);
	}

	static String where(Player p) {
		Location l = p.getLocation();
		// The int casts truncate toward zero, so X -3.7 prints as -3, while Location.getBlock
		// floors the same value to -4.
		return l.getWorld().getName() + " " + (int) l.getX() + " " + (int) l.getY() + " " + (int) l.getZ();
	}

	static List<String> items(Player p) {
		return Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).map(i -> i.getType() + ":" + i.getAmount()).toList();
	}

	//the sidebar's TIME LEFT, or null when there is no sidebar
	static Integer timeLeft(Player p) {
		Objective sidebar = p.getScoreboard() == null ? null : p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		// An unset score reads 0, so 0 here can mean either that the countdown ended or that it
		// was never written.
		return sidebar == null ? null : sidebar.getScore(ChatColor.RED + "TIME LEFT:").getScore();
	}

	//asserts that the 3x3 layer dy above the player's feet is all of that material
	static void assertLayer(Player p, int dy, Material type) {
		for(int dx = -1; dx <= 1; dx++) {
			for(int dz = -1; dz <= 1; dz++) {
				assertEquals(type, p.getLocation().getBlock().getRelative(dx, dy, dz).getType());
			}
		}
	}

	static void assertWokenAtBed(Player p) {
		assertNull(timeLeft(p));
		assertEquals("world 5 64 5", where(p));
		assertEquals(List.of("DIAMOND_PICKAXE:1", "BREAD:5"), items(p));
	}

	//src/test/resources/plugin.yml loads it as AngelChest, which keeps inventories itself
	public static class AngelChest extends JavaPlugin {
	}

	@Test
	void enableWritesTheDefaultConfig() throws Exception {
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(Path.of("target/Nightmare/config.yml")));
	}

	@Test
	void randomSpotAtYLevelOnAFreshFloor() {
		// Y 90 is above the stub's stone, so a NETHERRACK layer under the feet can only be one the
		// plug-in placed.
		config.set("Y_Level", 90);
		leaveBed(player);
		assertTrue(where(player).matches("world_nether -?\\d+ 90 -?\\d+"), where(player));
		assertLayer(player, -1, Material.NETHERRACK);
		assertEquals(List.of(message(ChatColor.RED, "Nightmare")), player.getMessages());
	}

	@Test
	void fixedSpot() {
		config.set("Random_Teleport", false);
		config.set("Fix_X", 1);
		config.set("Fix_Z", 2);
		leaveBed(player);
		assertEquals("world_nether 1 70 2", where(player));
		assertEquals(List.of(message(ChatColor.RED, "Nightmare")), player.getMessages());
	}

	@Test
	void inventorySwappedForNightmareItems() {
		// Slot 39 lies past the 36 storage slots that addItem and remove reach, so the helmet
		// vanishes only if the armor slots are emptied too.
		player.getInventory().setItem(39, new ItemStack(Material.IRON_HELMET, 1));
		leaveBed(player);
		assertEquals(List.of("WOODEN_SWORD:1", "TORCH:16"), items(player));
	}

	@Test
	void countdownForcesAwake() {
		leaveBed(player);
		assertEquals(ChatColor.RED + "NIGHTMARE", player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		assertEquals(3, timeLeft(player));
		ticks(20);
		assertEquals(2, timeLeft(player));
		// Alex leaves bed 20 ticks after Steve, so his countdown runs one second behind Steve's.
		Player alex = join("Alex");
		leaveBed(alex);
		// At 79 ticks in total, Steve's score is 0 but he is still in the nether; the wake comes
		// on tick 80, four seconds after he left bed.
		ticks(59);
		assertEquals(0, timeLeft(player));
		assertTrue(where(player).startsWith("world_nether"));
		ticks(1);
		assertWokenAtBed(player);
		assertEquals(0, timeLeft(alex));
		assertEquals(List.of(message(ChatColor.RED, "Nightmare"), message(ChatColor.RED, "Force_awaken")), player.getMessages());
		// Both effects last 200 ticks, which is 10 seconds, at amplifier 1.
		assertEquals(List.of("BLINDNESS 200 1", "CONFUSION 200 1"), player.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " " + e.getAmplifier()).toList());
	}

	@Test
	void blockedCommandInANightmareOnly() {
		assertFalse(cancelled(new PlayerCommandPreprocessEvent(join("Alex"), "/spawn")));
		leaveBed(player);
		assertTrue(cancelled(new PlayerCommandPreprocessEvent(player, "/spawn")));
		// Only some commands are refused: /msg goes through and sends nothing, so exactly one
		// Invalid_Command message is sent.
		assertFalse(cancelled(new PlayerCommandPreprocessEvent(player, "/msg Alex hi")));
		assertEquals(List.of(message(ChatColor.RED, "Nightmare"), message(ChatColor.RED, "Invalid_Command")), player.getMessages());
	}

	@Test
	void noSleepInANightmare() {
		assertFalse(cancelled(new PlayerBedEnterEvent(player)));
		leaveBed(player);
		assertTrue(cancelled(new PlayerBedEnterEvent(player)));
		assertEquals(message(ChatColor.RED, "Tried_Sleeping"), player.getMessages().get(1));
	}

	@Test
	void deathWakesAndStopsTheCountdown() {
		leaveBed(player);
		player.setHealth(0);
		assertEquals(message(ChatColor.GREEN, "Waking_Up"), player.getMessages().get(1));
		player.spigot().respawn();
		assertNull(timeLeft(player));
		assertEquals(List.of("DIAMOND_PICKAXE:1", "BREAD:5"), items(player));
		// 200 ticks is 10 seconds, well past Time 3. A running countdown would have added
		// Force_awaken, so a size of 2 shows that death cancelled it.
		ticks(200);
		assertEquals(2, player.getMessages().size());
	}

	@Test
	void escapeIntoTheBedWorld() throws Exception {
		leaveBed(player);
		player.teleport(new Location(server.getWorld("world"), 5, 64, 5));
		assertEquals(message(ChatColor.GREEN, "Escape"), player.getMessages().get(1));
		assertWokenAtBed(player);
		assertFalse(cancelled(new PlayerBedEnterEvent(player)));
		Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("target/test-classes")));
		Player alex = join("Alex");
		leaveBed(alex);
		leaveBed(player);
		alex.teleport(new Location(server.getWorld("world"), 5, 64, 5));
		assertEquals(message(ChatColor.GREEN, "Escape"), alex.getMessages().get(1));
		ticks(80);
		// Steve's messages run Nightmare, Escape, Nightmare, Force_awaken. His second nightmare
		// still ends after 80 ticks, even though Alex escaped his own.
		assertEquals(message(ChatColor.RED, "Force_awaken"), player.getMessages().get(3));
	}

	@Test
	void forceDeathKeepsTheNightmareAcrossWorlds() {
		// With Force_Death, a world change does not end the nightmare: no Escape message is sent,
		// the bed is still refused, and the countdown stays at 3 because no ticks ran.
		config.set("Force_Death", true);
		leaveBed(player);
		player.teleport(new Location(server.getWorld("world"), 5, 64, 5));
		assertEquals(1, player.getMessages().size());
		assertTrue(cancelled(new PlayerBedEnterEvent(player)));
		assertEquals(3, timeLeft(player));
	}

	@Test
	void chanceZeroSendsNobodyAndNobodyIsSentTwice() {
		config.set("Chance", 0);
		leaveBed(player);
		assertEquals("world 5 64 5", where(player));
		assertTrue(player.getMessages().isEmpty());
		config.set("Chance", 100);
		leaveBed(player);
		String spot = where(player);
		// A second bed leave while already in a nightmare neither moves the player nor sends a
		// second notice.
		leaveBed(player);
		assertEquals(spot, where(player));
		assertEquals(1, player.getMessages().size());
	}

	@Test
	void floorFollowsTheWorldAndGroundIsCarved() {
		config.set("Nightmare_World", List.of("world"));
		leaveBed(player);
		assertLayer(player, -1, Material.GRASS_BLOCK);
		config.set("Nightmare_World", List.of("world_the_end"));
		Player ender = join("Alex");
		leaveBed(ender);
		assertLayer(ender, -1, Material.END_STONE);
		// Y 20 lies inside the stub's solid stone, so the three AIR layers must be carved out. The
		// layer below stays STONE rather than END_STONE, although the target is still
		// world_the_end.
		config.set("Y_Level", 20);
		Player miner = join("Herobrine");
		leaveBed(miner);
		assertEquals(20, (int) miner.getLocation().getY());
		for(int dy = 0; dy <= 2; dy++) {
			assertLayer(miner, dy, Material.AIR);
		}
		assertLayer(miner, -1, Material.STONE);
	}

	@Test
	void randomSpotStaysWithinInitialAndLevels() {
		// The asserted bounds are X from 100 to under 102, Z from 100 to under 103, and Y from 10
		// to 109. Thirty players give thirty draws, and any draw out of range fails and prints its
		// spot.
		config.set("Initial", 100);
		config.set("X_Level", 2);
		config.set("Z_Level", 3);
		config.set("RandomY", true);
		for(int i = 0; i < 30; i++) {
			Player p = join("P" + i);
			leaveBed(p);
			Location l = p.getLocation();
			assertTrue(l.getX() >= 100 && l.getX() < 102 && l.getZ() >= 100 && l.getZ() < 103 && l.getY() >= 10 && l.getY() <= 109, where(p));
		}
	}
}
