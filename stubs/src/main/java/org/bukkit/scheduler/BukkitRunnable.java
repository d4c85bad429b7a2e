// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait, period;
	private boolean cancelled;

	//runs the task after delay ticks, then every period ticks until it is cancelled
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		// Unlike Bukkit, needs no prior scheduling.
		cancelled = true;
	}

	//one tick of the server: runs the task when due; false once it is cancelled
	public boolean tick() {
		if(!cancelled && --wait <= 0) {
			run();
			wait = period;
		}
		return !cancelled;
	}
}
