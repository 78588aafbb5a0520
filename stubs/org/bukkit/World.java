// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit;

public interface World {
	String getName();

	/** Particles are drawn by the game client, which the stand-in has not: nothing is shown. */
	default void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {}
}
