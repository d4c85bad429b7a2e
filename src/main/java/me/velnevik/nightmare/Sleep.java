/*
 * Turns leaving a bed into a chance-based trip to a nightmare location and later returns the
 * player to where they left the bed. Each handler first calls night.setConfig, because Nightmare's
 * setters read from whatever configuration it last stored. The shared playersInNightmare list is
 * the source of truth: commands, bed entry, death, world changes and the countdown task all check
 * it. A nightmare ends in one of three ways: the player dies, Force_Death is off and the player
 * moves back to the bed's world, or the countdown reaches zero.
 */
package me.velnevik.nightmare;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Sleep implements Listener{
		
	/**
	 * Owner of the repeating countdown task started in onSleep.
	 */
	private Main plugin;
	
	public Sleep(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * One Nightmare instance serves every player, so its flags reflect the last config read and
	 * its maps are keyed by player name.
	 */
	Nightmare night = new Nightmare();
	
	/**
	 * Players are added after teleporting in onSleep and removed by onDeath, onDimensionExit or
	 * the countdown.
	 */
	List<String> playersInNightmare = new ArrayList<String>();
	List<String> playerName = new ArrayList<String>();
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		
		night.setConfig();
		
		List<String> commands = Main.getInstance().getConfig().getStringList("Disable_Commands");
		for(String cmd : commands) {
			// This is a prefix match, so with "home" listed, "/homes" is blocked too, but only for
			// players in the list.
			if(e.getMessage().startsWith("/" + cmd)) {
				if(playersInNightmare.contains(player.getName())) {
					player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Invalid_Command"));
					e.setCancelled(true);
				}
			}
		}
			
		
	}
	
	//stops player from sleeping in nightmare
	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent e) {
		if (playersInNightmare.contains(e.getPlayer().getName())) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Tried_Sleeping"));
		}
	}
	
	//restores the saved inventory when the player respawns
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		night.setConfig();
		Player player = e.getPlayer();		
		String playerName = player.getName();
		
		// Any respawning player gets a fresh empty scoreboard when the timer is enabled, which
		// clears the countdown sidebar.
		night.setAddTimer();
		if(night.getAddTimer()) {
			ScoreboardManager manager = Bukkit.getScoreboardManager();
			Scoreboard scoreboard = manager.getNewScoreboard();
			
			player.setScoreboard(scoreboard);
			
		}
		
		night.setSaveInv();
		
		// The backup is removed after restoring, so a later respawn does not restore it a second
		// time.
		if(night.getSaveInv() && night.getPlayerInventory().containsKey(playerName)) {
			Inventory playerInv = player.getInventory();
			// Every current stack is removed first so the backup items are not added on top of
			// what the player carried in the nightmare.
			for(ItemStack item : playerInv.getContents()) {	
				player.getInventory().remove(item);
			}
						
			Inventory inv = night.getPlayerInventory().get(playerName);
			for (ItemStack item : inv.getContents()) {
				if (item != null) {
					player.getInventory().addItem(item);
				}
			}
			night.getPlayerInventory().remove(playerName);
			
		}else {
			return;
		}
		
	}
	
	//this will check if the player has died and player is in nightmare
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		night.setConfig();
		Player player = e.getEntity();
		
		String playerName = player.getName();		
		
		// Death ends the nightmare but keeps the inventory backup, so onRespawn can restore it.
		if(playersInNightmare.contains(playerName)) {
				player.sendMessage(ChatColor.GREEN + Main.getInstance().getConfig().getString("Waking_Up"));
				playersInNightmare.remove(playerName);
				night.getBedLocation().remove(playerName);
										
		}
		
	}
	
	//when a player in the nightmare changes back to the world of their bed and
	//force death is off, the saved inventory is restored and the nightmare ends
	@EventHandler
	public void onDimensionExit(PlayerChangedWorldEvent e) {
		night.setConfig();
		Player player = e.getPlayer();
		
		String playerName = player.getName();
		
		if (playersInNightmare.contains(playerName)) {
			night.setForceDeath();
			
			// With Force_Death on, changing worlds never ends the nightmare; only death or the
			// timer can.
			if(!night.getForceDeath()) {
				Location loc = night.getBedLocation().get(playerName);
				
				World oldworld = loc.getWorld();
				World world = player.getLocation().getWorld();
				
				// Moving from one nightmare world to another does not match the bed's world, so
				// the nightmare continues.
				if(oldworld.equals(world)) {
										
					// Uses the Add_Timer value from Nightmare's most recent read rather than
					// reading it again here.
					if(night.getAddTimer()) {
						ScoreboardManager manager = Bukkit.getScoreboardManager();
						Scoreboard scoreboard = manager.getNewScoreboard();
						
						player.setScoreboard(scoreboard);
					}
					
					night.setSaveInv();
					
					if(night.getSaveInv() && night.getPlayerInventory().containsKey(playerName)) {
						Inventory inv = night.getPlayerInventory().get(playerName);
						
						Inventory pInv = player.getInventory();
						for(ItemStack item : pInv.getContents()) {	
							pInv.remove(item);
						}	
						
						for(ItemStack item : inv.getContents()) {
							if(item != null) {
								pInv.addItem(item);
							}
						}
					}
					
					
					player.sendMessage(ChatColor.GREEN + Main.getInstance().getConfig().getString("Escape"));
					// Removing the name also makes the countdown task cancel itself on its next
					// run.
					playersInNightmare.remove(playerName);
					night.getBedLocation().remove(playerName);
					night.getPlayerInventory().remove(playerName);
				}
			}
		}
	}
	
	//with the configured chance, sends the player into the nightmare when they leave bed
	//and stores their bed location so they can be sent back
	@EventHandler
	public void onSleep(PlayerBedLeaveEvent e) {
		night.setConfig();
		
		// The chance roll comes first, so most bed exits may do nothing at all.
		if(getChance()) {
			if(e.getPlayer() instanceof Player) {
				Player player = e.getPlayer();
				
				String playerName = player.getName();
				
				// Returning early keeps an active player's recorded bed location from being
				// overwritten.
				if(playersInNightmare.contains(playerName)) {
					return;
				}else {
					night.setPlayer(player);
					night.setBedLocation();
					
					boolean angelChest = false;
					
					// When the AngelChest plugin is present and enabled, the inventory is neither
					// backed up nor replaced.
					if (Bukkit.getPluginManager().getPlugin("AngelChest") != null) {
						angelChest = Bukkit.getPluginManager().getPlugin("AngelChest").isEnabled();
						
					}
					
					if(!angelChest) {
						night.setSaveInv();
						if(night.getSaveInv()) {
							// The backup must be taken before the clear, or it would copy an empty
							// inventory.
							night.setPlayerInv();
							
							player.getInventory().clear();
							
							night.setNightmareItem();
							for(String str : night.getNightmareItem()) {
								// "DIAMOND:3" gives 3 of DIAMOND; "torch" has no colon, so it
								// becomes TORCH with an amount of 1.
								String[] split = str.split(":");
								int amount = 1;
								if(split.length == 2) {
									amount = Integer.parseInt(split[1]);
								}
												
								ItemStack item = new ItemStack(Material.getMaterial(split[0].toUpperCase()), amount);
								player.getInventory().addItem(item);
								
								
							}
						}
					}
					
					night.setRandomTP();
					if(night.getRandomTP()) {
						night.setNightmareLoc();	
						Location loc = night.getNightmareLoc();
						
						player.teleport(loc);
						playersInNightmare.add(playerName);
						
						// Checks the feet block and the two blocks above it; if all are air, a
						// floor is added underneath, otherwise a pocket is cleared around the
						// player.
						if(loc.getBlock().getRelative(0,0,0).getType() == Material.AIR &&
						   loc.getBlock().getRelative(0, 1, 0).getType() == Material.AIR &&
						   loc.getBlock().getRelative(0, 2, 0).getType() == Material.AIR
						) {
							// A radius of 1 covers a 3 by 3 square centred on the location.
							int radius = 1;
							setFloor(loc, radius);			
						}else {
							int radius = 1;
							setCube(loc, radius);
						}
						
						player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Nightmare"));
						
					}else if(!night.getRandomTP()) {
						night.setSpecificLoc();
						player.teleport(night.getSpecificLoc());
						
						playersInNightmare.add(playerName);
						player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Nightmare"));
						
					}
					
					night.setAddTimer();
					if(night.getAddTimer()) {
						ScoreboardManager manager = Bukkit.getScoreboardManager();
						Scoreboard scoreboard = manager.getNewScoreboard();
						
						// The sidebar shows one line whose score is the remaining seconds.
						Objective objective = scoreboard.registerNewObjective("Countdown", "dummy", ChatColor.RED + "NIGHTMARE");
						objective.setDisplaySlot(DisplaySlot.SIDEBAR);
						
						Score score = objective.getScore(ChatColor.RED + "TIME LEFT:");
						
						night.setTimer();
						score.setScore(night.getTimer());
						
						player.setScoreboard(scoreboard);
						
						// The task first runs after 20 ticks and then every 20 ticks, about once a
						// second; with Time 60 it counts down to 0 and sends the player back on
						// the 61st run.
						new BukkitRunnable() {
							int timeleft = night.getTimer();
							
							@Override
							public void run() {
									if(playersInNightmare.contains(playerName)) {
										if(timeleft <= 0) {
											Scoreboard newboard = manager.getNewScoreboard();
											
											player.setScoreboard(newboard);
											// Brings the player back from the death screen if they
											// are dead, before the teleport.
											player.spigot().respawn();
											
											Location loc = night.getBedLocation().get(playerName);
											
											// The name is removed before teleporting, so the
											// resulting world change is ignored by
											// onDimensionExit.
											playersInNightmare.remove(playerName);
											
											player.teleport(loc);
											
											if(night.getSaveInv() && night.getPlayerInventory().containsKey(playerName)) {
												Inventory inv = night.getPlayerInventory().get(playerName);
												
												for(ItemStack item : player.getInventory().getContents()) {	
													player.getInventory().remove(item);
												}	
												
												for(ItemStack item : inv.getContents()) {
													if(item != null) {
														player.getInventory().addItem(item);
													}
												}
												night.getPlayerInventory().remove(playerName);
											
											}
											night.getBedLocation().remove(playerName);
											player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Force_awaken"));
											
											
											List<PotionEffect> effects = new ArrayList<PotionEffect>();
											
											for(String name : Main.getInstance().getConfig().getStringList("Potion_Effects")) {
												// Each listed name gives 200 ticks (10 seconds) of
												// its effect at amplifier 1, which is level II.
												effects.add(new PotionEffect(PotionEffectType.getByName(name), 200, 1));
												
											}		
											
											player.addPotionEffects(effects);
												
											cancel();
											
										}else {
											// The old line is reset before the decremented value
											// is written back to it.
											scoreboard.resetScores(ChatColor.RED + "TIME LEFT:");
											timeleft--;
											
											score.setScore(timeleft);
									}				
								}else {
									// Stops the timer once the nightmare has ended some other way.
									this.cancel();
								}
								
							}
						}.runTaskTimer(plugin, 20, 20);
					}
				
				}
			    
			}
		}
	
	   
		
	}
	
	/**
	 * Chance is a percentage: a roll of 1 to 100 passes when it is at most Chance, so 25 passes 25
	 * of 100 rolls, 0 never passes, and 100 always passes.
	 */
	public boolean getChance() {
		Random rand = new Random();
		int chance = Main.getInstance().getConfig().getInt("Chance");
		
		int random = rand.nextInt(100) + 1;
		return random <= chance;
	}
	
	/**
	 * Sets a (2r+1) by (2r+1) area to air, three blocks high, starting at the centre's block
	 * level; r=1 clears 27 blocks.
	 */
	public void setCube(Location center, int radius) {
		   for (int xMod = - radius; xMod <= radius; xMod++) {
		        for (int zMod = - radius; zMod <= radius; zMod++) {
		           
		                Block theBlock = center.getBlock().getRelative(xMod, 0, zMod);
		                Block theBlock2 = center.getBlock().getRelative(xMod, 1, zMod);
		                Block theBlock3 = center.getBlock().getRelative(xMod, 2, zMod);
		                
		                theBlock.setType(Material.AIR);
		                theBlock2.setType(Material.AIR);	
		                theBlock3.setType(Material.AIR);
		                
		        } 
		   }
	}
	
	/**
	 * Places one layer just below the centre's block, using netherrack in the Nether, end stone in
	 * the End and grass elsewhere.
	 */
	public void setFloor(Location center, int radius) {
		  for (int xMod = - radius; xMod <= radius; xMod++) {
		        for (int zMod = - radius; zMod <= radius; zMod++) {
		        	
		                Block theBlock = center.getBlock().getRelative(xMod, -1, zMod);
		               
		                World.Environment env = center.getWorld().getEnvironment();
		                
		                if(env == World.Environment.NETHER) {
		                	theBlock.setType(Material.NETHERRACK);
		                	
		                }else if(env == World.Environment.THE_END) {
		                	theBlock.setType(Material.END_STONE);
		                	
		                }else {
		                	theBlock.setType(Material.GRASS_BLOCK);
		                }
		        } 
		   }
	}
}
