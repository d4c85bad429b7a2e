// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit {
	private static Server server;
	private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

	//installs the server the static calls go to
	public static void setServer(Server server) {
		// Replaces a set server here; Bukkit throws instead.
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	//a new empty inventory of the given size; holder and title are not kept
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, size);
	}
}
