// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
	String getName();

	String getCustomName();

	UUID getUniqueId();

	Location getLocation();

	Location getEyeLocation();

	boolean isSneaking();

	PlayerInventory getInventory();

	boolean hasPermission(String name);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
