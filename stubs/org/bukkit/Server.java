// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	/** The online player whose name matches in any case, or null. */
	Player getPlayer(String name);

	World getWorld(String name);

	int broadcastMessage(String message);
}
