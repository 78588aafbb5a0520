/*
 * Keeps a second hologram beside a first one, placed from the player's facing, by moving it on a
 * repeating sync task that starts at once and runs every updateTime ticks. setup must store the
 * shared plugin before any instance is built, and remove cancels the task by its stored id.
 */
package me.TorsaTec.trackers;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class CustomGUITracker {

	public static Trackers plugin;
	
	public Location min;
	public Location max;
	public int schedulerID;
	
	public static void setup(Trackers plugin) {
		CustomGUITracker.plugin = plugin;
	}
	
	public CustomGUITracker(Hologram hologram, Hologram trackingHologram, Player p, double distance, double height, boolean display, int updateTime) {
		schedulerID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				Vector tempDirection = (p.getLocation().getDirection().clone()).setY(0);
				Vector newDirection = HUD.alterAngle(tempDirection, 90);
				
				Location loc = hologram.getLocation().add(newDirection.clone().multiply(distance).add(new Vector(0, height, 0)));
				// Location.subtract changes loc itself, so the optional flame below is drawn at
				// the shifted point, 0.07 blocks back along the flattened facing.
				trackingHologram.teleport(loc.subtract((p.getLocation().getDirection().clone()).setY(0).multiply(0.07))); //0 Y-Level for 90 Degree Angles
				if(display) {
					loc.getWorld().spawnParticle(Particle.FLAME, loc, 0, 0d, 0d, 0d);
				}
			
			}
		}, 0, updateTime);
	}
		
	public void remove() {
		plugin.getServer().getScheduler().cancelTask(this.schedulerID);
	}
}
