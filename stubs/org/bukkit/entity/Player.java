// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** What the player receives is printed as [NAME] text, without colour codes. */
public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private Location location;
	private boolean sneaking;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/** The stand-in sets no custom names. */
	public String getCustomName() {
		return null;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	/** A new location each call, at the feet. */
	public Location getLocation() {
		return location.clone();
	}

	/** A new location each call, 1.62 above the feet. */
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void setRotation(float yaw, float pitch) {
		location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), yaw, pitch);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Only permissions given with addPermission; the stand-in has no operators. */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void addPermission(String name) {
		permissions.add(name);
	}

	@Override
	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	@Override
	public void sendMessage(String message) {
		for(String line : message.split("\n")) {
			out.println("[" + name + "] " + ChatColor.stripColor(line));
		}
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println("[" + name + "] (sound " + sound + ")");
	}
}
