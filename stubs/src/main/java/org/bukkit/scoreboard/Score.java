// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public void setScore(int score) {
		objective.scores.put(entry, score);
	}

	//the score, 0 when it is not set
	public int getScore() {
		return objective.scores.getOrDefault(entry, 0);
	}
}
