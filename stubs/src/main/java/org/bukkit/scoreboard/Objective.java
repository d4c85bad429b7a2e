// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
	/**
	 * Fixed at construction, whereas Bukkit's Objective also offers setDisplayName.
	 */
	private final String displayName;
	DisplaySlot slot;
	final Map<String, Integer> scores = new HashMap<String, Integer>();

	Objective(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
