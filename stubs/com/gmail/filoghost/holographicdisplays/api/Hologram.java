// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/** Text lines at a location; the stand-in draws nothing, the server's holograms line lists them. */
public class Hologram {
	final JavaPlugin plugin;
	private final List<String> lines = new ArrayList<>();
	private final VisibilityManager visibilityManager = new VisibilityManager();
	private Location location;
	private boolean deleted;

	Hologram(JavaPlugin plugin, Location location) {
		this.plugin = plugin;
		this.location = location.clone();
	}

	public void appendTextLine(String text) {
		lines.add(text);
	}

	public void clearLines() {
		lines.clear();
	}

	public List<String> getLines() {
		return lines;
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	/** A new location each call. */
	public Location getLocation() {
		return location.clone();
	}

	public void delete() {
		deleted = true;
		HologramsAPI.holograms.remove(this);
	}

	public boolean isDeleted() {
		return deleted;
	}

	public VisibilityManager getVisibilityManager() {
		return visibilityManager;
	}
}
