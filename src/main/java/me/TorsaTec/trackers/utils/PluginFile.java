package me.TorsaTec.trackers.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file inside the plugin's data folder, e.g. "trackers/home.yml" is
 * plugins/Trackers/trackers/home.yml. It is loaded when it exists.
 */
public class PluginFile extends YamlConfiguration {
	
	private JavaPlugin plugin;
	private File file;
	
	public PluginFile(JavaPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), fileName);
		if(file.exists()) {
			try {
				load(file);
			} catch(Exception e) {
				plugin.getServer().getConsoleSender().sendMessage("Could not load " + file + ": " + e);
			}
		}
	}
	
	/**
	 * Writes the file, creating its folder when it is missing.
	 */
	public void save() {
		try {
			save(file);
		} catch(IOException e) {
			plugin.getServer().getConsoleSender().sendMessage("Could not save " + file + ": " + e);
		}
	}
}
