/*
 * Checks the ray walk, the sideways turn of a direction and the paging of tracker lists, without
 * starting a server.
 */
package me.TorsaTec.trackers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import me.TorsaTec.trackers.utils.RayTrace;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class RulesTest {
	
	@Test
	void rayTraceHitsOnlyBoxesOnTheLineWithinReach() {
		// (0, 0, 2) is cut to length 1, so the walk runs along +Z from 0 to 15. Only the box at z
		// 5–6 is hit, not the one off to the side, the one behind or the one past 15.
		RayTrace ray = new RayTrace(new Vector(0, 0, 0), new Vector(0, 0, 2));
		assertTrue(ray.intersects(new Vector(-0.5, -0.5, 5), new Vector(0.5, 0.5, 6), 15, 0.05));
		assertFalse(ray.intersects(new Vector(1, -0.5, 5), new Vector(2, 0.5, 6), 15, 0.05));
		assertFalse(ray.intersects(new Vector(-0.5, -0.5, -6), new Vector(0.5, 0.5, -5), 15, 0.05));
		assertFalse(ray.intersects(new Vector(-0.5, -0.5, 16), new Vector(0.5, 0.5, 17), 15, 0.05));
	}
	
	void assertVector(double x, double y, double z, Vector v) {
		assertEquals(x, v.getX(), 1e-9);
		assertEquals(y, v.getY(), 1e-9);
		assertEquals(z, v.getZ(), 1e-9);
	}
	
	@Test
	void alterAngleTurnsInEveryQuadrant() {
		double h = Math.sqrt(0.5);
		// (x, z) becomes (-z, x) at length 1 and y is kept, so (2, 3, -2) gives (h, 3, h).
		assertVector(-h, 0, h, HUD.alterAngle(new Vector(1, 0, 1), 90));
		assertVector(-h, 0, -h, HUD.alterAngle(new Vector(-1, 0, 1), 90));
		assertVector(h, 0, -h, HUD.alterAngle(new Vector(-1, 0, -1), 90));
		assertVector(h, 3, h, HUD.alterAngle(new Vector(2, 3, -2), 90));
	}
	
	@Test
	void trackersPagesStopAtTheEnd() {
		Player p = new CraftPlayer("alice", null, System.out);
		// No entry gives an empty page, and four entries at three per page give 3, 1, then 0,
		// counting from page 1.
		assertEquals(0, CustomTracker.getTrackersPage(p, 1, 3).size());
		CustomTracker.activeTrackers.put(p, new ArrayList<CustomTracker>(Collections.nCopies(4, (CustomTracker) null)));
		assertEquals(3, CustomTracker.getTrackersPage(p, 1, 3).size());
		assertEquals(1, CustomTracker.getTrackersPage(p, 2, 3).size());
		assertEquals(0, CustomTracker.getTrackersPage(p, 3, 3).size());
	}
}
