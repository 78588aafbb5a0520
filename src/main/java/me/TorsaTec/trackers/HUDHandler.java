/*
 * Opens the trackers HUD when a player sneaks with an empty main hand and holds still, and closes
 * open HUDs when the same gesture is made while the player is in openHUDDatabase. A sneak starts a
 * repeating check task whose id is kept in schedulerDatabase. Releasing sneak, moving or taking an
 * item then cancels that task, either from the task itself or from this listener. setup registers
 * the listener and stores the plugin.
 */
package me.TorsaTec.trackers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class HUDHandler implements Listener {
	
	public static Trackers plugin;
	public static Map<Player, String> openHUDDatabase = new HashMap<Player, String>();
	public static Map<Player, Integer> schedulerDatabase = new HashMap<Player, Integer>();
	public static void setup(Trackers plugin) {
		plugin.getServer().getPluginManager().registerEvents(new HUDHandler(), plugin);
		HUDHandler.plugin = plugin;
	}
	
	@EventHandler
	public void onShift(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		if(e.isSneaking() && (p.getInventory().getItemInMainHand() == null || p.getInventory().getItemInMainHand().getType().equals(Material.AIR))) {
			//Player is holding shift
			if(openHUDDatabase.containsKey(p) == false) {
				// A one-element list serves as a mutable counter, since the anonymous task can
				// only read final locals.
				List<Integer> checkCount = new ArrayList<Integer>();
				checkCount.add(0);
				Location originalLocation = p.getLocation().clone();
				schedulerDatabase.put(p, plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
					@Override
					public void run() {
						// This is the squared distance, so the 0.1 limit below allows about 0.32
						// blocks of movement.
						double distance = (Math.pow(originalLocation.getX() - p.getLocation().getX(), 2) + 
								Math.pow(originalLocation.getY() - p.getLocation().getY(), 2) +
								Math.pow(originalLocation.getZ() - p.getLocation().getZ(), 2));
						if(p.isSneaking() && distance <= 0.1 && (p.getInventory().getItemInMainHand() == null || p.getInventory().getItemInMainHand().getType().equals(Material.AIR))) {
							// The first run adds 1 at once, so the fourth passing check in a row,
							// about 15 ticks after the sneak, opens page 1.
							if(checkCount.get(0) == 3) { 
								checkCount.clear();
								if(schedulerDatabase.containsKey(p)) {
									plugin.getServer().getScheduler().cancelTask(schedulerDatabase.get(p));
									schedulerDatabase.remove(p);
								}
								HUD.closeHUDs(p, true);
								HUD.showTrackersHUD(p, 1);
							} else {
								checkCount.add(checkCount.get(0)+1);
								checkCount.remove(0);
							}
						} else {
							if(schedulerDatabase.containsKey(p)) {
								plugin.getServer().getScheduler().cancelTask(schedulerDatabase.get(p));
								schedulerDatabase.remove(p);
							}
							checkCount.clear();
						}
					}
					
				}, 0, 5)); //Checks every 5 ticks whether the player is still sneaking in place
			} else {
				openHUDDatabase.remove(p);
				HUD.closeHUDs(p, true);
			}
		} else {
			if(schedulerDatabase.containsKey(p)) {
				plugin.getServer().getScheduler().cancelTask(schedulerDatabase.get(p));
				schedulerDatabase.remove(p);
			}
		}
	}
}
