// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Text lines at a location; nothing is drawn, the stand-in server's holograms line lists them. */
class SimpleHologram implements Hologram {
	final Plugin plugin;
	private final List<String> lines = new ArrayList<>();
	/** What showTo and hideTo set for a player, before the default. */
	private final Map<Player, Boolean> visibleTo = new HashMap<>();
	private boolean visibleByDefault = true;
	private Location location;
	private boolean deleted;

	SimpleHologram(Plugin plugin, Location location) {
		this.plugin = plugin;
		this.location = location.clone();
	}

	@Override
	public TextLine appendTextLine(String text) {
		lines.add(text);
		return () -> text;
	}

	@Override
	public void clearLines() {
		lines.clear();
	}

	@Override
	public List<String> getLines() {
		return lines;
	}

	@Override
	public void teleport(Location location) {
		this.location = location.clone();
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public void delete() {
		deleted = true;
		HologramsAPI.holograms.remove(this);
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public VisibilityManager getVisibilityManager() {
		return new VisibilityManager() {
			@Override
			public void setVisibleByDefault(boolean visible) {
				visibleByDefault = visible;
			}

			@Override
			public void showTo(Player player) {
				visibleTo.put(player, true);
			}

			@Override
			public void hideTo(Player player) {
				visibleTo.put(player, false);
			}

			@Override
			public boolean isVisibleTo(Player player) {
				return visibleTo.getOrDefault(player, visibleByDefault);
			}
		};
	}
}
