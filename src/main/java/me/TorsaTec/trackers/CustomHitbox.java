/*
 * Rebuilds an axis-aligned box every updateTime ticks on a repeating sync task. The box spans two
 * points set off from the hologram along the player's flattened facing run through HUD.alterAngle,
 * and each point has its own distance and height. The corners are written to the public min and
 * max fields on each run, so readers see the box of the latest run, and null until the task first
 * runs. setup must store the plugin before construction, and remove stops the updates but leaves
 * the last min and max in place.
 */
package me.TorsaTec.trackers;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class CustomHitbox {

	public static Trackers plugin;
	
	public Location min;
	public Location max;
	public int schedulerID;
	
	public static void setup(Trackers plugin) {
		plugin.log(ChatColor.BLUE + "STARTING UP STARTING UP");
		CustomHitbox.plugin = plugin;
	}
	
	public CustomHitbox(Hologram hologram, Player p, double distance1, double distance2, double height1, double height2, boolean display, int updateTime) {
		schedulerID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				Vector tempDirection = (p.getLocation().getDirection().clone()).setY(0);
				Vector newDirection = HUD.alterAngle(tempDirection, 90);
				
				Location from = hologram.getLocation().add(newDirection.clone().multiply(distance1).add(new Vector(0, height1, 0)));
				Location to = hologram.getLocation().add(newDirection.clone().multiply(distance2).add(new Vector(0, height2, 0)));
				double minX = 0;
				double minY = 0;
				double minZ = 0;
				double maxX = 0;
				double maxY = 0;
				double maxZ = 0;
				// Each axis is sorted on its own, so min holds the lower value per axis whatever
				// the order of the two points: from x 4 and to x 1 give minX 1 and maxX 4.
				if(from.getX() < to.getX()) {
					minX = from.getX();
					maxX = to.getX();
				} else {
					minX = to.getX();
					maxX = from.getX();
				}
				if(from.getY() < to.getY()) {
					minY = from.getY();
					maxY = to.getY();
				} else {
					minY = to.getY();
					maxY = from.getY();
				}
				if(from.getZ() < to.getZ()) {
					minZ = from.getZ();
					maxZ = to.getZ();
				} else {
					minZ = to.getZ();
					maxZ = from.getZ();
				}
				min = new Location(from.getWorld(), minX, minY, minZ);
				max = new Location(from.getWorld(), maxX, maxY, maxZ);
			
				if(display) {
					//Draws particles along the box diagonal
					double dX = (maxX - minX)/10;
					double dY = (maxY - minY)/10;
					double dZ = (maxZ - minZ)/10;
					for(int i = 0; i <= 10; i++) {
						Location loc = new Location(from.getWorld(), minX + i*dX, minY + i*dY, minZ + i*dZ);
						loc.getWorld().spawnParticle(Particle.FLAME, loc, 0, 0d, 0d, 0d);
					}
				}
			}
		}, 0, updateTime);
	}
		
	public void remove() {
		plugin.getServer().getScheduler().cancelTask(this.schedulerID);
	}
}
