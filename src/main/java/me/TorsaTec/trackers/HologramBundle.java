/*
 * Groups ten holograms with the same text at one spot and moves, retexts or deletes them together.
 * setup must store the plugin before any bundle is made, because the constructor creates the
 * holograms under it.
 */
package me.TorsaTec.trackers;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class HologramBundle {
	
	public static Trackers plugin;
	
	List<Hologram> bundle = new ArrayList<Hologram>();
	public static void setup(Trackers plugin) {
		HologramBundle.plugin = plugin;
	}
	public HologramBundle(String text, Location loc) {
		for(int i = 0; i < 10; i++) {
			Hologram h = HologramsAPI.createHologram(plugin, loc);
			h.appendTextLine(text);
			bundle.add(h);
		}
	}
	
	public void teleport(Location loc) {
		for(Hologram h : bundle) {
			// Deleted holograms are skipped, so teleporting after delete does nothing.
			if(h.isDeleted() == false) {
				h.teleport(loc);
			}
		}
	}
	
	public void delete() {
		for(Hologram h : bundle) {
			h.delete();
		}
	}
	
	public void rename(String text) {
		for(Hologram h : bundle) {
			h.clearLines();
			h.appendTextLine(text);
		}
	}
	
}
