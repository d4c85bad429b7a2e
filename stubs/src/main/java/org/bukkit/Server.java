// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();

	//starts with the three worlds a server has
	public Server() {
		for(World.Environment env : World.Environment.values()) {
			String name = env == World.Environment.NORMAL ? "world" : "world_" + env.name().toLowerCase();
			worlds.put(name, new World(name, env));
		}
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	//advances one game tick (20 a second), running the tasks that are due
	public void tick() {
		for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if(!task.tick()) {
				tasks.remove(task);
			}
		}
	}
}
