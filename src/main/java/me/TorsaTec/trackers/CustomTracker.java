/*
 * Shows each player floating arrow and label holograms that point toward a target, either a fixed
 * location read from YAML files or another player followed live. Every instance is registered
 * under its owner in the static activeTrackers map, capped by the Maximum_Active_Trackers setting.
 * Each one drives two repeating sync tasks, one moving the holograms every tick and one refreshing
 * the distance text. parseTracker turns a command string into a new tracker or a track request,
 * and the static removal methods cancel those tasks and delete the holograms. setup must run
 * first, since it stores the plugin that every other member uses.
 */
package me.TorsaTec.trackers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.TorsaTec.trackers.utils.PluginFile;
import me.TorsaTec.trackers.utils.ViperStringUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class CustomTracker {

	public static Trackers plugin;
	
	public Player p;
	public Player trackedPlayer;
	public HologramBundle arrowBundle;
	public HologramBundle labelBundle;
	public String name;
	public String color;
	public static Map<Player, List<CustomTracker>> activeTrackers = new HashMap<Player, List<CustomTracker>>();
	public List<Integer> scheduler = new ArrayList<Integer>();
	/**
	 * Holds one entry at index 0, the target. The movement task replaces it with the followed
	 * player's location each tick, and the rename task reads it.
	 */
	public List<Location> trackedLocation = new ArrayList<Location>();
	
	/**
	 * Keyed by file name with .yml removed, and parseTracker looks input up here by exact,
	 * case-sensitive match.
	 */
	public static Map<String, PluginFile> trackableLocationFileMap = new HashMap<String, PluginFile>();
	
	public static void setup(Trackers plugin) {
		CustomTracker.plugin = plugin;
		reloadTrackableLocations();
	}
	
	public static void reloadTrackableLocations() {
		trackableLocationFileMap.clear();
		// A relative path, resolved against the server's working directory. It is created when
		// absent so that listFiles below has a folder to read.
		File folder = new File("plugins/Trackers/trackers");
		if(folder.exists() == false) {
			folder.mkdirs();
		}
		for(File f : folder.listFiles()) {
			plugin.log("Loading tracker " + f.getName());
			trackableLocationFileMap.put(f.getName().replace(".yml", ""), new PluginFile(plugin, "trackers/" + f.getName()));
		}
	}
	
	public CustomTracker(Player p, Player trackedPlayer, Location trackedLocation, String name, String color) {
		CustomTracker ct = this;
		this.p = p;
		this.trackedPlayer = trackedPlayer;
		this.trackedLocation.add(0, trackedLocation);
		this.name = name;
		this.color = color;
		this.arrowBundle = new HologramBundle(color + "\u25B2", p.getLocation()); //Up Triangle
		this.labelBundle = new HologramBundle(color + name + "(" + distanceText(p.getLocation(), trackedLocation) + ")", p.getLocation());
		if(activeTrackers.containsKey(p) == false) {
			activeTrackers.put(p, new ArrayList<CustomTracker>());
		}
		List<CustomTracker> trackers = activeTrackers.get(p);
		// Evicts the oldest until below the cap, so after the add the list holds at most the cap. A
		// cap below 1 empties the list, so only the newest tracker is kept.
		while(true) {
			if(trackers.size() < plugin.getConfig().getInt("Maximum_Active_Trackers") || trackers.isEmpty()) {
				break;
			} else {
				trackers.get(0).remove();
				trackers.remove(0);
			}
		}
		trackers.add(this);
		activeTrackers.put(p, trackers);
		int movementTaskID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				if(trackedPlayer != null) {
					ct.trackedLocation.set(0, trackedPlayer.getLocation());
				}
				// The arrow sits 0.7 blocks toward the target in the horizontal plane and the
				// label half that, 0.35, both raised 0.55 above the owner's feet. Y is zeroed
				// before normalizing so height differences do not tilt them.
				Vector temp = ct.trackedLocation.get(0).toVector();
				temp = temp.subtract(p.getLocation().toVector());
				temp = temp.setY(0);
				temp = temp.normalize();
				temp = temp.multiply(0.7);
				arrowBundle.teleport(p.getLocation().add(temp).add(0, 0.55, 0));
				temp = temp.multiply(0.5);
				labelBundle.teleport(p.getLocation().add(temp).add(0, 0.55, 0));
									
			}
		}, 0, 1); //Recalculates Every Tick
		int renameTaskID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				labelBundle.rename(color + name + "(" + distanceText(p.getLocation(), ct.trackedLocation.get(0)) + ")");
			}
		}, 0, plugin.getConfig().getInt("Block_Distance_Update_Delay"));
		
		// remove relies on this order: index 0 is the movement task and index 1 the rename task.
		scheduler.add(movementTaskID);
		scheduler.add(renameTaskID);
	}
	
	public void remove() {
		this.arrowBundle.delete();
		this.labelBundle.delete();
		plugin.getServer().getScheduler().cancelTask(scheduler.get(0));
		plugin.getServer().getScheduler().cancelTask(scheduler.get(1));
	}
	
	public static void removeTrackers(Player p) {
		if(activeTrackers.get(p) != null) {
			for(CustomTracker t : activeTrackers.get(p)) {
				t.remove();
			}
		}
		// Leaves an empty list for the player rather than removing the key, so later lookups find
		// a list.
		activeTrackers.put(p, new ArrayList<CustomTracker>());
	}
	
	public static void killAllTrackersFollowingPlayer(Player p) {
		for(Player player : activeTrackers.keySet()) {
			List<CustomTracker> originalList = activeTrackers.get(player);
			// Iterates a copy so that removing from the original list inside the loop does not
			// disturb the iteration.
			List<CustomTracker> trackerList = new ArrayList<CustomTracker>(originalList);
			for(CustomTracker ct : trackerList) {
				if(ct.trackedPlayer != null && ct.trackedPlayer.equals(p)) {
					ct.remove();
					originalList.remove(ct);
				}
			}
			activeTrackers.put(player, originalList);
		}
	}
	
	public static boolean parseTracker(Player p, String input) {
		if(input.toLowerCase().startsWith("player:")) {
			if(plugin.getConfig().getBoolean("Enable_Player_Trackers")) {
				// The text after the seven-character prefix, with its case as typed. The prefix
				// check itself ignores case.
				String oPlayerName = input.substring(7);
				OfflinePlayer oPlayerOffline = Bukkit.getOfflinePlayer(oPlayerName);
				if(oPlayerOffline.isOnline()) {
					Player oP = Bukkit.getPlayer(oPlayerName);
					if(oP.hasPermission("trackers.disableplayertrack") == false) {
						boolean alreadyExists = false;
						if(activeTrackers.get(p) == null) {
							activeTrackers.put(p, new ArrayList<CustomTracker>());
						}
						for(CustomTracker ct : activeTrackers.get(p)) {
							if(ct.trackedPlayer != null && ct.trackedPlayer.equals(oP)) {
								alreadyExists = true;
							}
						}
						if(alreadyExists == false) {
							// No tracker is made here. One tick later the target is recorded in
							// HUD.trackPlayerRequestDatabase with the requester as its value, and
							// is shown an accept HUD.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									p.sendMessage(Trackers.notificationString + " Requesting to track " + oPlayerName + "!");
									HUD.closeHUDs(oP, true);
									HUD.trackPlayerRequestDatabase.put(oP, p);
									HUD.showAcceptTrackPlayerRequestHUD(oP);
								}
							}, 1);
						} else {
							p.sendMessage(Trackers.notificationString + " You're already tracking " + oPlayerName + "!");
						}
						return true;
					} else {
						p.sendMessage(Trackers.notificationString + " That player has disabled tracking!");
					}
				} else {
					p.sendMessage(Trackers.notificationString + " That player is not on this server!");
				}
			} else {
				p.sendMessage(Trackers.notificationString + " The server has disabled player tracking!");
			}
			return true;
		} else if(trackableLocationFileMap.keySet().contains(input)) {
			PluginFile pf = trackableLocationFileMap.get(input);
			World world = Bukkit.getWorld(pf.getString("world"));
			double x = pf.getDouble("x");
			double y = pf.getDouble("y");
			double z = pf.getDouble("z");
			Location loc = new Location(world, x, y, z);
			new CustomTracker(p, null, loc, input, ViperStringUtils.randomColor());
			p.sendMessage(Trackers.notificationString + " Started tracking " + input + "!");
		} else {
			p.sendMessage(Trackers.notificationString + " That location can't be found!");
		}
		// Returns true on every path, whether or not a tracker was started.
		return true;
	}
	
	public static List<CustomTracker> getTrackersPage(Player p, int page, int perPage) {
		List<CustomTracker> temp = new ArrayList<CustomTracker>();
		if(activeTrackers.containsKey(p) == false) {
			return temp;
		}
		// Pages start at 1: page 2 with perPage 5 covers indices 5 to 9. Indices past the end of
		// the list are skipped, so the last page may be short.
		int startingIndex = perPage*(page-1);
		int endingIndex = startingIndex + perPage;
		for(int i = startingIndex; i < endingIndex; i++) {
			if(activeTrackers.get(p).size()-1 >= i) {
				temp.add(activeTrackers.get(p).get(i));
			}
		}
		return temp;
	}
	
	/**
	 * The distance as the labels show it, or "?" when the two locations are not in the same world,
	 * where Location.distance throws. The int cast truncates, so 12.9 blocks shows as 12.
	 */
	public static String distanceText(Location from, Location to) {
		if(from.getWorld().equals(to.getWorld()) == false) {
			return "?";
		}
		return "" + (int) from.distance(to);
	}
	
}
