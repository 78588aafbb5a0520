package me.TorsaTec.trackers.utils;

import org.bukkit.util.Vector;

/**
 * A line of sight from origin along direction, walked point by point.
 */
public class RayTrace {
	
	public Vector origin;
	public Vector direction;
	
	public RayTrace(Vector origin, Vector direction) {
		this.origin = origin.clone();
		this.direction = direction.clone().normalize();
	}
	
	/**
	 * Walks the line in steps of accuracy blocks, up to blocksAway blocks from the origin, and is
	 * true as soon as a point lies in the box from min to max, edges included.
	 */
	public boolean intersects(Vector min, Vector max, double blocksAway, double accuracy) {
		for(double d = 0; d <= blocksAway; d += accuracy) {
			Vector position = origin.clone().add(direction.clone().multiply(d));
			if(position.getX() >= min.getX() && position.getX() <= max.getX()
					&& position.getY() >= min.getY() && position.getY() <= max.getY()
					&& position.getZ() >= min.getZ() && position.getZ() <= max.getZ()) {
				return true;
			}
		}
		return false;
	}
}
