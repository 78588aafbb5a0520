// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit;

public enum Sound {
	UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_HARP
}
