// An example that plays the server through the stand-in in stubs/ until a player is forced out of a nightmare.
package example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class ExampleServer {
	//args: the built plug-in jar, the server's plugins folder
	public static void main(String[] args) throws Exception {
		File jar = new File(args[1], "Nightmare.jar");
		jar.getParentFile().mkdirs();
		Files.copy(Path.of(args[0]), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Server server = new Server();
		Bukkit.setServer(server);
		PluginManager manager = Bukkit.getPluginManager();
		manager.enablePlugin(manager.loadPlugin(jar));

		Player player = new Player("Steve", new Location(server.getWorld("world"), 10, 64, 10));
		player.getInventory().addItem(new ItemStack(Material.DIAMOND_PICKAXE, 1));
		player.getInventory().addItem(new ItemStack(Material.BREAD, 5));
		show(player);
		for(int night = 1; night <= 100 && player.getMessages().isEmpty(); night++) {
			System.out.println("Night " + night + ": Steve sleeps and leaves bed");
			manager.callEvent(new PlayerBedLeaveEvent(player));
		}
		show(player);
		for(int tick = 1; tick <= 72000 && player.getMessages().size() == 1; tick++) {
			server.tick();
		}
		show(player);
	}

	//prints the player's messages, where they stand, their inventory and potion effects
	private static void show(Player player) {
		Location l = player.getLocation();
		System.out.println("Messages: " + player.getMessages().toString().replaceAll("\u00a7.", ""));
		System.out.println("Stands in " + l.getWorld().getName() + " at " + (int) l.getX() + " " + (int) l.getY() + " " + (int) l.getZ());
		System.out.println("Inventory: " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).map(i -> i.getType() + " x" + i.getAmount()).toList());
		System.out.println("Effects: " + player.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " ticks, amplifier " + e.getAmplifier()).toList());
	}
}
