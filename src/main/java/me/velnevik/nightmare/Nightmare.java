package me.velnevik.nightmare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Holds config values and per-player maps keyed by player name. The setters reread the config, so
 * setConfig must run before them.
 */
public class Nightmare {
	Player player;
	
	List<String> nightmareItem = new ArrayList<String>();
	
	List<String> potionEffects = new ArrayList<String>();
	
	String world;
				
	boolean randomTP = false;
	
	boolean forceDeath = false;
	
	boolean addTimer = false;
	
	boolean randomY = false;
	
	boolean saveInv = false;
	
	boolean getNightmare = false;
		
	int timer = 0;
	
	int yLevel = 40;
	
	Location nightmareLoc = null;
	
	Location specificLoc = null;
	
	HashMap<String, Location> bedloc = new HashMap<String, Location>();
	
	HashMap<String, Inventory> playerInv = new HashMap<String, Inventory>();
	
	
	FileConfiguration config;
	
	  public void setConfig() {
		  this.config = Main.getInstance().getConfig();
	  }
	  
	  public void setPlayer(Player player) {
		  this.player = player;
	  }
	  
	  //sets the world that player will randomly get teleported to
	  public void setWorlds() {
		  List<String> worlds = this.config.getStringList("Nightmare_World");
		  Random rand = new Random();
		  
		  // Nightmare_World must hold at least one world name, because nextInt(0) throws.
		  int random = rand.nextInt(worlds.size());
		  this.world = worlds.get(random);
	  }
	  
	  //gets if player should get teleported to a random place or a specific location
	  public void setRandomTP() {
		  this.randomTP = this.config.getBoolean("Random_Teleport");
		  
	  }
	  
	  public void setRandomY() {
		  this.randomY = this.config.getBoolean("RandomY");
	  }
	  
	  public void setYLevel() {
		  this.yLevel = this.config.getInt("Y_Level");
	  }
	  
	  //picks a random location in one of the nightmare worlds
	  public void setNightmareLoc() {
		  setWorlds();
		  
		  int lowValue = this.config.getInt("Initial");
		  
		  int xLevelMax = this.config.getInt("X_Level");
		  int zLevelMax = this.config.getInt("Z_Level");
		  
		  Random rand = new Random();
		  
		  // X_Level and Z_Level must be positive. The coordinate ranges from Initial to Initial
		  // plus max minus one, so Initial 100 with X_Level 500 gives 100 to 599.
		  int xLevel = rand.nextInt(xLevelMax) + lowValue;
		  int zLevel = rand.nextInt(zLevelMax) + lowValue;
		  
		  // Bukkit returns null when no world by this name is loaded.
		  World w = Bukkit.getServer().getWorld(this.world);
		  
		  setYLevel();
		  setRandomY();
		  
		  if(randomY) {
			  // Replaces the configured Y_Level with a value from 10 to 109.
			  this.yLevel = rand.nextInt(100) + 10;
		  }
		  
		  this.nightmareLoc = new Location(w, xLevel, yLevel, zLevel);
		  
	  }
	  
	  //get the specific location
	  public void setSpecificLoc() {
		  // The "World" key is read for the fixed location, separately from Nightmare_World.
		  World w = Bukkit.getServer().getWorld(this.config.getString("World"));
		  
		  int x = this.config.getInt("Fix_X");
		  int y = this.config.getInt("Fix_Y");
		  int z = this.config.getInt("Fix_Z");
 
		  this.specificLoc = new Location(w, x, y, z);
	  }
	  
	  public void setSaveInv() {
		  this.saveInv = this.config.getBoolean("Save_Inventory");
	  }
	  
	  //get the items player should receive from the Nightmare
	  public void setNightmareItem() {
		  this.nightmareItem = this.config.getStringList("Nightmare_Materials");
	  }
	  
	  //reads the Force_Death option
	  public void setForceDeath() {
		  this.forceDeath = this.config.getBoolean("Force_Death");
	  }
	  
	  //if player should be forced to wake up.
	  public void setAddTimer() {
		  this.addTimer = this.config.getBoolean("Add_Timer");
	  }
	  
	  //if player is in nightmare longer than this, they get force to wake up
	  public void setTimer() {
		  this.timer = this.config.getInt("Time");
	  }
	
	  //set potion effects player gets when they wake up by force
	  public void setPotionEffects() {
		  this.potionEffects = this.config.getStringList("Potion_Effects");
	  }
	  
	  //set location so player knows where to go when waking up.
	  //this is only run ONCE at the start of the nightmare
	  public void setBedLocation() {
		  // A later call for the same name overwrites the earlier entry.
		  String playerName = this.player.getName();
		  
		  Location loc = this.player.getLocation();
		  this.bedloc.put(playerName, loc);
	  }
	  
	  //will make a backup copy of the inventory
	  public void setPlayerInv() {
		  String playerName = this.player.getName();
		  
		  Inventory inv = this.player.getInventory();
		  // setContents needs at least as many slots as the copied array, and 54 covers the player
		  // inventory.
		  Inventory backup = Bukkit.createInventory(null, 54, "Backup");
		  
		  backup.setContents(inv.getContents());
		  
		  this.playerInv.put(playerName, backup);
	  }
	  
	  //get if the user should save their inventory or not
	  public boolean getSaveInv() {
		  return this.saveInv;
	  }
	  
	  //get the items the user should receive from the nightmare
	  public List<String> getNightmareItem() {
		  return this.nightmareItem;
	  }
	  
	  //get whether player should get teleported randomly or teleported to a specific location
	  //make false to do specific location
	  public boolean getRandomTP() {
		  return this.randomTP;
	  }
	  
	  //gets the nightmare location player should get
	  public Location getNightmareLoc() {
		  return this.nightmareLoc;
	  }
	  
	  //get the specific location the player should get in the nightmare
	  public Location getSpecificLoc() {
		  return this.specificLoc;
	  }
	  
	  //check if player should be force to go out of nightmare after a certain amount of of time
	  public boolean getAddTimer() {
		  return this.addTimer;
	  }
	  
	  //get the time limit nightmare should end
	  //after the time is up, player should go back to their original place
	  public int getTimer() {
		  return this.timer;
	  }

	  //get the location player should be back to after nightmare
	  public HashMap<String, Location> getBedLocation(){
		  return this.bedloc;
	  }
	  
	  //get inventory backup
	  public HashMap<String, Inventory> getPlayerInventory(){
		  return this.playerInv;
	  }
	  
	  //get the Force_Death option
	  public boolean getForceDeath() {
		  return this.forceDeath;
	  }
}
