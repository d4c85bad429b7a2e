// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<Objective>();

	public Objective registerNewObjective(String name, String criteria, String displayName) {
		// Unlike Bukkit, a repeated name does not throw.
		Objective objective = new Objective(displayName);
		objectives.add(objective);
		return objective;
	}

	//the objective shown in that slot, or null
	public Objective getObjective(DisplaySlot slot) {
		for(Objective objective : objectives) {
			if(objective.slot == slot) {
				return objective;
			}
		}
		return null;
	}

	//removes the entry's score from every objective
	public void resetScores(String entry) {
		for(Objective objective : objectives) {
			objective.scores.remove(entry);
		}
	}
}
