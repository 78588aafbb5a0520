// Stand-in for the HolographicDisplays API, which no registry here serves: only what Trackers and the stand-in server call.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.List;

import org.bukkit.Location;

public interface Hologram {
	TextLine appendTextLine(String text);

	void clearLines();

	/** The stand-in's own: the text of each line, for its server's holograms line. */
	List<String> getLines();

	void teleport(Location location);

	/** A new location each call. */
	Location getLocation();

	void delete();

	boolean isDeleted();

	VisibilityManager getVisibilityManager();
}
