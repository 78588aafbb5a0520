package me.TorsaTec.trackers.utils;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class EnableShit {
	
	/**
	 * Announces on the console that the plugin is enabled, with the name and version from
	 * plugin.yml. The listener is registered by the caller and the resource id "-1" names no
	 * published resource, so neither is used here.
	 */
	public static void handleOnEnable(JavaPlugin plugin, Listener listener, String resourceID) {
		plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion() + " has been enabled!");
	}
}
