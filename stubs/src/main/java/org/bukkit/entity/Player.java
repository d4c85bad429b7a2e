// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class Player {
	private final String name;
	private Location location;
	private final Inventory inventory = new Inventory(41, 36);
	private final List<String> messages = new ArrayList<String>();
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private Scoreboard scoreboard;
	private boolean dead;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	//the messages sent to the player, in order
	public List<String> getMessages() {
		return messages;
	}

	//moves the player, firing PlayerChangedWorldEvent when the world changes
	public void teleport(Location to) {
		World from = location.getWorld();
		location = to;
		if(from != to.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
	}

	/**
	 * Null until set here; Bukkit starts players on the main scoreboard.
	 */
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void addPotionEffects(Collection<PotionEffect> effects) {
		this.effects.addAll(effects);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	//health 0 kills the player, firing PlayerDeathEvent
	public void setHealth(double health) {
		if(health <= 0 && !dead) {
			dead = true;
			Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
		}
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		//respawns a dead player, firing PlayerRespawnEvent; does nothing for a living one
		public void respawn() {
			if(dead) {
				dead = false;
				Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(Player.this));
			}
		}
	}
}
