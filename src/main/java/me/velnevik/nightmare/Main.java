/*
 * Plugin entry point: on enable it writes the default config file, keeps itself for static access,
 * and registers the one Sleep listener.
 */
package me.velnevik.nightmare;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	private static Main instance;
	
	private Sleep sleep = new Sleep(this);

	public Sleep getSleep() {
		return sleep;
	}
	
	public void onEnable() {
		this.getConfig().options().copyDefaults();
		saveDefaultConfig();
		
		instance = this;
		Bukkit.getPluginManager().registerEvents(sleep, this);
		
	}
		
	public void onDisable() {
		
	}
	
	public static Main getInstance() {
		return instance;
	}
}
