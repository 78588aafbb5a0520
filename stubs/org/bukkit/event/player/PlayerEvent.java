// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The caller sees whether a handler cancelled the event. */
public abstract class PlayerEvent {
	private final Player player;
	private boolean cancelled;

	public PlayerEvent(Player who) {
		player = who;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
