// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two colors here, unlike Bukkit.
	 */
	RED("\u00a7c"), GREEN("\u00a7a");

	private final String code;

	ChatColor(String code) {
		this.code = code;
	}

	public String toString() {
		return code;
	}
}
