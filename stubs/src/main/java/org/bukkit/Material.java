// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS_BLOCK, NETHERRACK, END_STONE, WOODEN_SWORD, TORCH, BREAD, DIAMOND_PICKAXE, IRON_HELMET;

	//the material of that name, or null
	public static Material getMaterial(String name) {
		for(Material m : values()) {
			if(m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
