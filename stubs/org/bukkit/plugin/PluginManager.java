// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(PlayerEvent event);
}
