// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.entity.Player;

public interface VisibilityManager {
	void setVisibleByDefault(boolean visibleByDefault);

	void showTo(Player player);

	void hideTo(Player player);

	boolean isVisibleTo(Player player);
}
