// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, CONFUSION;

	//the type of that name, or null
	public static PotionEffectType getByName(String name) {
		for(PotionEffectType t : values()) {
			if(t.name().equalsIgnoreCase(name)) {
				return t;
			}
		}
		return null;
	}
}
