// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Material getType() {
		return type;
	}

	/**
	 * Only stores the type, whereas Bukkit's setType also applies block physics.
	 */
	public void setType(Material type) {
		this.type = type;
	}
}
