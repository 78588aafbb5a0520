// Stand-in for the host program, a Minecraft 1.14 server with Bukkit, which is not rebuilt here.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** What the player receives is printed as [NAME] text, without colour codes. */
public class CraftPlayer implements Player {
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private Location location;
	private boolean sneaking;
	/** An empty hand holds AIR. */
	private ItemStack itemInMainHand = new ItemStack(Material.AIR);
	private final PlayerInventory inventory = new PlayerInventory() {
		@Override
		public ItemStack getItemInMainHand() {
			return itemInMainHand;
		}

		@Override
		public void setItemInMainHand(ItemStack item) {
			itemInMainHand = item;
		}
	};

	public CraftPlayer(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The stand-in sets no custom names. */
	@Override
	public String getCustomName() {
		return null;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	/** A new location each call, at the feet. */
	@Override
	public Location getLocation() {
		return location.clone();
	}

	/** A new location each call, 1.62 above the feet. */
	@Override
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

	@Override
	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Only permissions given with addPermission; the stand-in has no operators. */
	@Override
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

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println("[" + name + "] (sound " + sound + ")");
	}
}
