// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {
	/** Every hologram that is not deleted. */
	static final List<SimpleHologram> holograms = new ArrayList<>();

	public static Hologram createHologram(Plugin plugin, Location source) {
		SimpleHologram hologram = new SimpleHologram(plugin, source);
		holograms.add(hologram);
		return hologram;
	}

	public static Collection<Hologram> getHolograms(Plugin plugin) {
		List<Hologram> result = new ArrayList<>();
		for(SimpleHologram hologram : holograms) {
			if(hologram.plugin == plugin)
				result.add(hologram);
		}
		return result;
	}
}
