// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private URL defaults;
	private FileConfiguration config;
	private boolean enabled;

	//set by the server when it loads the plug-in
	public void init(File dataFolder, URL defaults) {
		this.dataFolder = dataFolder;
		this.defaults = defaults;
	}

	public void onEnable() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	//marks the plug-in enabled and calls onEnable
	public void setEnabled() {
		enabled = true;
		onEnable();
	}

	//the data folder's config.yml, loaded once, with the jar's config.yml for keys it lacks
	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration();
			File file = new File(dataFolder, "config.yml");
			try {
				config.load(defaults);
				if(file.exists()) {
					config.load(file.toURI().toURL());
				}
			}catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return config;
	}

	//copies the jar's config.yml into the data folder when it is not there
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			dataFolder.mkdirs();
			try(InputStream in = defaults.openStream()) {
				Files.copy(in, file.toPath());
			}catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}
}
