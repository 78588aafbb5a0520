// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class VisibilityManager {
	private final Set<Player> hidden = new HashSet<>();

	public void hideTo(Player player) {
		hidden.add(player);
	}

	public boolean isVisibleTo(Player player) {
		return !hidden.contains(player);
	}
}
