/*
 * Builds and removes floating menus for one player at a time out of Holographic Displays
 * holograms, and turns left clicks into button presses on them. A show method fixes a flat facing
 * direction for the player and draws a frame hologram of coloured block characters in front of
 * them. It attaches labels through CustomGUITracker and clickable areas through CustomHitbox, then
 * stores those lists in static maps keyed by the player, with the open menu's name in
 * HUDHandler.openHUDDatabase. The left-click listener casts a ray from the player's eye at each
 * stored hitbox and passes the index of a hit to the handler for the open menu, which acts and
 * usually closes or redraws the menu. Menus are taken down through closeHUDs or closeHUDsSavePage,
 * which delete the holograms and clear the maps, and setup must run first because every hologram
 * is created with the static plugin.
 */
package me.TorsaTec.trackers;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.TorsaTec.trackers.utils.RayTrace;
import me.TorsaTec.trackers.utils.ViperStringUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

/**
 * Registered as a Bukkit listener by setup; all menu state is static, so the instance only exists
 * to receive events.
 */
public class HUD implements Listener {

	//The plugin class
   	public static Trackers plugin;



	//Databases
	//Database of open menus for each player
	public static Map<Player, List<Hologram>> activeHolograms = new HashMap<>();
	/**
	 * Clickable areas of the open menu, in the order the click handlers index them: position 0 is
	 * the first hitbox the show method created.
	 */
	public static Map<Player, List<CustomHitbox>> activeButtons = new HashMap<>();
	/**
	 * Labels handed to CustomGUITracker with the frame hologram; closing a menu calls remove on
	 * each.
	 */
	public static Map<Player, List<CustomGUITracker>> activeGUITrackers = new HashMap<>();

	/**
	 * Flat unit facing direction (Y set to 0) captured when a menu first opens and reused, so a
	 * redrawn menu appears in the same spot; it is cleared only when a close call passes true.
	 */
	public static Map<Player, Vector> startingDirectionDatabase = new HashMap<>();

	/**
	 * Page number of the trackers menu, read by the remove, up and down buttons; the up button
	 * treats 1 as the first page.
	 */
	public static Map<Player, Integer> currentPageDatabase = new HashMap<>();

	/**
	 * Maps the player being asked to the player who asked to track them; the request menu and its
	 * handler read the requester from here.
	 */
	public static Map<Player, Player> trackPlayerRequestDatabase = new HashMap<>();
	public static Map<Player, Player> messageQueueDatabase = new HashMap<>();


	//Startup
	public static void setup(Trackers plugin) {
		plugin.log(ChatColor.BLUE + "STARTING UP STARTING UP");
		// Registers a fresh instance so playerLeftClick receives PlayerInteractEvent; the static
		// plugin must be set before any show method runs, since every createHologram call passes
		// it.
		plugin.getServer().getPluginManager().registerEvents(new HUD(), plugin);
		HUD.plugin = plugin;
	}





	/**
	 * Draws the trackers menu for the given page: a large frame 8 blocks ahead, up to three
	 * tracker rows, back, add tracker and arrow labels, and seven hitboxes. The caller must close
	 * any earlier menu first, because the stored lists are replaced, not merged.
	 */
	public static void showTrackersHUD(Player p, int page) {
		// Only the first open captures the direction, so a redraw after closeHUDs(p, false) reuses
		// it even if the player has turned. For example, looking along (0.6,-0.8,0) stores (1,0,0)
		// after setY(0) and normalize.
		if(!startingDirectionDatabase.containsKey(p))
			startingDirectionDatabase.put(p, p.getLocation().getDirection().clone().setY(0).normalize());


		// Marks the open menu so playerLeftClick routes hits to handleTrackersMenuClick.
		HUDHandler.openHUDDatabase.put(p, "trackers");

		// Remembered for the remove, up and down buttons, which redraw from this page number.
		currentPageDatabase.put(p, page);

		Vector tempDirection = startingDirectionDatabase.get(p);

		//List of active Holograms for this menu
		List<Hologram> hologramList = new ArrayList<>();
		// Collected while building and stored in the maps at the end, so closeHUDs can find and
		// remove every part.
		List<CustomHitbox> buttonList = new ArrayList<>();
		List<CustomGUITracker> trackerList = new ArrayList<>();


		//Frame
		List<CustomTracker> pageTrackers = CustomTracker.getTrackersPage(p, page, 3);
		// Each row's border takes the colour of the tracker shown in it, or gray when the page is
		// short. With two trackers on the page, cc1 and cc2 take their colours and cc3 is gray.
		String cc1 = "";
		if(pageTrackers.size() <= 0)
			cc1 = ChatColor.GRAY + "";
		else
			cc1 = pageTrackers.get(0).color;
		String cc2 = "";
		if(pageTrackers.size() <= 1)
			cc2 = ChatColor.GRAY + "";
		else
			cc2 = pageTrackers.get(1).color;
		String cc3 = "";
		if(pageTrackers.size() <= 2)
			cc3 = ChatColor.GRAY + "";
		else
			cc3 = pageTrackers.get(2).color;
		
		if(plugin == null)
			Bukkit.broadcastMessage("1");
		
		if(p == null)
			Bukkit.broadcastMessage("2");
		
		if(tempDirection == null)
			Bukkit.broadcastMessage("3");

		// Frame anchor: feet plus 1.62 up, 8 blocks along the stored direction, then 4 more up.
		// With feet at (0,64,0) and direction (1,0,0) it sits at (8,69.62,0).
		Hologram frame = HologramsAPI.createHologram(plugin, p.getLocation().clone().add(0, 1.62, 0).
				add(tempDirection.clone().multiply(8).
						add(new Vector(0, 4, 0))));
		// Hidden by default, so players who join while the menu is open do not see it either.
		HUD.hideHologram(frame,p);
		hologramList.add(frame);
		// Lines are appended top to bottom. The three bands coloured cc1, cc2 and cc3 are the
		// tracker rows that the name offsets and remove hitboxes below line up with, and the last
		// section holds two white outlined boxes.
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc1 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(
				ChatColor.DARK_GRAY + "\u2588" + cc1 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc1 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc1 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(
				ChatColor.DARK_GRAY + "\u2588" + cc1 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc1 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc1 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc1 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc2 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588"
				+ ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc2 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc2 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc2 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc2 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc2 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc2 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc2 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc3 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(
				ChatColor.DARK_GRAY + "\u2588" + cc3 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc3 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc3 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(
				ChatColor.DARK_GRAY + "\u2588" + cc3 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc3 + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + cc3 + "\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.DARK_GRAY + "\u2588"
				);
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + cc3 + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588" + ChatColor.WHITE + "\u2588\u2588\u2588\u2588" + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.WHITE + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");

		// Each filled row gets a name label given to CustomGUITracker and a REMOVE label
		// teleported into place. The three blocks differ only in list index, the second offset
		// (-0.65, -1.9, -3.15) and the height above the eye (3.67, 2.43, 1.17), so each row sits
		// about 1.25 blocks below the last.
		if(pageTrackers.size() > 0)
		{
			CustomTracker t = pageTrackers.get(0);

			// Returns {name, info}; both start at the eye and are hidden from other players.
			Hologram[] trackerHolos = getTrackerHolo(t,p,tempDirection.clone());

			//Retrieves the name hologram, makes it a new custom GUI tracker object, and adds it to the list
			Hologram name = trackerHolos[0];
			hologramList.add(name);
			// The name label is handed to CustomGUITracker with the frame and the offsets -1.4 and
			// -0.65, while the info label is placed once by teleport and has no such object.
			CustomGUITracker nameTracker = new CustomGUITracker(frame, name, p, -1.4, -0.65, false, 1);
			trackerList.add(nameTracker);

			//Retrieves the info hologram, adds it to the list and moves it into place
			Hologram text = trackerHolos[1];
			hologramList.add(text);
			// Eye location plus 8 along the direction plus 3.67 up. An eye at (0,65.62,0) facing
			// (1,0,0) gives (8,69.29,0).
			text.teleport(p.getEyeLocation().clone().add(tempDirection.clone().multiply(8).
					add(new Vector(0, 3.67, 0))));
		}

		if(pageTrackers.size() > 1)
		{
			CustomTracker t = pageTrackers.get(1);

			Hologram[] trackerHolos = getTrackerHolo(t,p,tempDirection.clone());

			//Retrieves the name hologram, makes it a new custom GUI tracker object, and adds it to the list
			Hologram name = trackerHolos[0];
			hologramList.add(name);
			CustomGUITracker nameTracker = new CustomGUITracker(frame, name, p, -1.4, -1.9, false, 1);
			trackerList.add(nameTracker);

			//Retrieves the info hologram, adds it to the list and moves it into place
			Hologram text = trackerHolos[1];
			hologramList.add(text);
			text.teleport(p.getEyeLocation().clone().add(tempDirection.clone().multiply(8).
					add(new Vector(0, 2.43, 0))));
		}

		if(pageTrackers.size() > 2)
		{
			CustomTracker t = pageTrackers.get(2);

			Hologram[] trackerHolos = getTrackerHolo(t,p,tempDirection.clone());

			//Retrieves the name hologram, makes it a new custom GUI tracker object, and adds it to the list
			Hologram name = trackerHolos[0];
			hologramList.add(name);
			CustomGUITracker nameTracker = new CustomGUITracker(frame, name, p, -1.4, -3.15, false, 1);
			trackerList.add(nameTracker);

			//Retrieves the info hologram, adds it to the list and moves it into place
			Hologram text = trackerHolos[1];
			hologramList.add(text);
			text.teleport(p.getEyeLocation().clone().add(tempDirection.clone().multiply(8).
					add(new Vector(0, 1.17, 0))));
		}

		// Fixed controls are created at the feet and then handed to CustomGUITracker with their
		// own offsets: back and add tracker share -4.35, and the arrows use -0.68 and -3.15.
		Hologram back = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(back,p);
		hologramList.add(back);
		back.appendTextLine(ChatColor.UNDERLINE + "BACK");
		CustomGUITracker backTracker = new CustomGUITracker(frame, back, p, -2.02, -4.35, false, 1);
		trackerList.add(backTracker);

		Hologram addtracker = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(addtracker,p);
		hologramList.add(addtracker);
		addtracker.appendTextLine(ChatColor.UNDERLINE + "ADD TRACKER");
		CustomGUITracker addTrackerTracker = new CustomGUITracker(frame, addtracker, p, 2.01, -4.35, false, 1);
		trackerList.add(addTrackerTracker);

		Hologram up = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(up,p);
		hologramList.add(up);
		up.appendTextLine(ChatColor.BOLD + "" + ChatColor.UNDERLINE + "⬆");
		CustomGUITracker upTracker = new CustomGUITracker(frame, up, p, 4.9, -0.68, false, 1);
		trackerList.add(upTracker);


		Hologram down = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(down,p);
		hologramList.add(down);
		down.appendTextLine(ChatColor.BOLD + "" + ChatColor.UNDERLINE + "⬇");
		CustomGUITracker downTracker = new CustomGUITracker(frame, down, p, 4.9, -3.15, false, 1);
		trackerList.add(downTracker);


		// Built in the order handleTrackersMenuClick expects: indexes 0 to 2 are the remove areas
		// of rows one to three, 3 is up, 4 is down, 5 is back and 6 is add tracker. Reordering
		// these lines changes what each click does. The remove bands are each 0.8 tall and 1.3
		// apart.
		CustomHitbox remove1 = new CustomHitbox(frame, p, 2.6, 4.1, -1.1, -0.3, false,10);
		buttonList.add(remove1);
		CustomHitbox remove2 = new CustomHitbox(frame, p, 2.6, 4.1, -2.4, -1.6, false,10);
		buttonList.add(remove2);
		CustomHitbox remove3 = new CustomHitbox(frame, p, 2.6, 4.1, -3.7, -2.9, false,10);
		buttonList.add(remove3);
		CustomHitbox upButton = new CustomHitbox(frame, p, 4.5, 5.3, -1.1, -0.3, false,10);
		buttonList.add(upButton);
		CustomHitbox downButton = new CustomHitbox(frame, p, 4.5, 5.3, -3.7, -2.9, false,10);
		buttonList.add(downButton);
		CustomHitbox backButton = new CustomHitbox(frame, p, -3.3, -0.8, -4.9, -4.1, false,10);
		buttonList.add(backButton);
		CustomHitbox addTrackerButton = new CustomHitbox(frame, p, 3.3, 0.8, -4.9, -4.1, false,10);
		buttonList.add(addTrackerButton);




		//Adds all the active holograms and buttons to their databases
		activeHolograms.put(p, hologramList);
		// Replacing the lists drops any earlier ones without deleting their holograms, so an
		// earlier menu must be closed before this is called, as the click handlers do.
		activeButtons.put(p, buttonList);
		activeGUITrackers.put(p, trackerList);

	}

	/**
	 * Creates the two per-tracker holograms at the player's eye, each visible only to that player,
	 * and returns them as {name, info}. Callers add both to the menu's hologram list so closing
	 * deletes them. The tracker needs at least one tracked location, since index 0 is read.
	 */
	public static Hologram[] getTrackerHolo(CustomTracker tracker, Player p, Vector tempDirection) {
		Hologram[] holograms = new Hologram[2];
		
		Hologram name = HologramsAPI.createHologram(plugin, p.getEyeLocation());
		HUD.hideHologram(name,p);
		// Only the first tracked location is used. The distance is truncated, and shown as "?"
		// when the target is in another world.
		name.appendTextLine(tracker.name + "      " + "Distance: " +
		CustomTracker.distanceText(p.getLocation(), tracker.trackedLocation.get(0)));
		holograms[0] = name;

		Hologram info = HologramsAPI.createHologram(plugin, p.getEyeLocation());
		HUD.hideHologram(info,p);
		// The leading spaces push REMOVE toward the right edge of the centred line, over the
		// column where the remove hitboxes lie (2.6 to 4.1).
		info.appendTextLine("                                                                    " + ChatColor.UNDERLINE + "REMOVE");
		holograms[1] = info;
		return holograms;
	}

	/**
	 * Shows a smaller accept and decline panel for a pending track request.
	 * trackPlayerRequestDatabase must hold a requester for p, because the requester's names are
	 * read directly.
	 */
	public static void showAcceptTrackPlayerRequestHUD(Player p) {
		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1, 1);

		// Routes clicks to handleAcceptTrackPlayerRequestMenuClick.
		HUDHandler.openHUDDatabase.put(p, "trackplayerrequest");

		// Reuses a stored direction in the same way as the trackers menu.
		if(!startingDirectionDatabase.containsKey(p))
			startingDirectionDatabase.put(p, p.getLocation().getDirection().clone().setY(0).normalize());

		Vector tempDirection = startingDirectionDatabase.get(p);

		//List of active Holograms for this menu
		List<Hologram> hologramList = new ArrayList<>();
		List<CustomHitbox> buttonList = new ArrayList<>();
		List<CustomGUITracker> trackerList = new ArrayList<>();


		// Anchored nearer than the trackers menu: eye plus 3 blocks along the direction plus 1.7
		// up. getEyeLocation returns a fresh Location, so adding to it leaves the player
		// untouched.
		Hologram frame = HologramsAPI.createHologram(plugin, p.getEyeLocation().add(tempDirection.clone().multiply(3).
						add(new Vector(0, 1.7, 0))));
		HUD.hideHologram(frame,p);
		hologramList.add(frame);
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + " \u23b9 " + " \u23b9  \u23b9 " + ChatColor.RED + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + " \u23b9 " + " \u23b9  \u23b9 " + ChatColor.RED + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.RED + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + " \u23b9 " + " \u23b9  \u23b9 " + ChatColor.RED + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9  \u23b9 " + ChatColor.RED + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.GREEN + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + " \u23b9 " + " \u23b9  \u23b9 " + ChatColor.RED + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.BLACK + " \u23b9  \u23b9 " + ChatColor.DARK_GRAY + "\u2588");
		frame.appendTextLine(ChatColor.DARK_GRAY + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");

		Player requester = trackPlayerRequestDatabase.get(p);
		// Shows the requester's custom name when one is set, otherwise the account name.
		String trackerName =  requester.getCustomName() != null ? requester.getCustomName() : requester.getName();
		// Placed half a block below the frame's own location.
		Hologram name = HologramsAPI.createHologram(plugin, frame.getLocation().clone().add(0, -0.5, 0));
		HUD.hideHologram(name,p);
		hologramList.add(name);
		name.appendTextLine(trackerName + ChatColor.RESET + " has requested to track you!");

		Hologram accept = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(accept,p);
		hologramList.add(accept);
		accept.appendTextLine(ChatColor.GREEN + "" + ChatColor.UNDERLINE + "ACCEPT");
		// The accept and decline labels share the offset -1.4 and sit at -1.65 and 1.55 sideways.
		CustomGUITracker acceptTracker = new CustomGUITracker(frame, accept, p, -1.65, -1.4, false, 1);
		trackerList.add(acceptTracker);

		Hologram decline = HologramsAPI.createHologram(plugin, p.getLocation());
		HUD.hideHologram(decline,p);
		hologramList.add(decline);
		decline.appendTextLine(ChatColor.RED + "" + ChatColor.UNDERLINE + "DECLINE");
		CustomGUITracker declineTracker = new CustomGUITracker(frame, decline, p, 1.55, -1.4, false, 1);
		trackerList.add(declineTracker);


		// Index 0 is accept and index 1 is decline in handleAcceptTrackPlayerRequestMenuClick, so
		// this order must stay.
		CustomHitbox acceptButton = new CustomHitbox(frame, p, -2.6, -0.75, -1.1, -1.8, false,10);
		buttonList.add(acceptButton);
		CustomHitbox declineButton = new CustomHitbox(frame, p, 2.6, .7, -1.1, -1.8, false,10);
		buttonList.add(declineButton);
		

		//Adds all the active holograms and buttons to their databases
		activeHolograms.put(p, hologramList);
		activeButtons.put(p, buttonList);
		activeGUITrackers.put(p, trackerList);
	}

	/**
	 * Removes whatever menu is open for p: it clears the open-menu name, deletes every hologram,
	 * removes every hitbox and label, and forgets the page. Passing false keeps the stored
	 * direction so a following show call redraws in the same place; passing true lets the next
	 * menu face wherever the player then looks. Each step is skipped when no entry exists, so
	 * calling it with no menu open does nothing.
	 */
	public static void closeHUDs(Player p, boolean wipeStartingDirection) {
		//Clears the database of all active HUDs for this player
		if(wipeStartingDirection) {
			if(startingDirectionDatabase.containsKey(p))
				startingDirectionDatabase.remove(p);

		}
		if(HUDHandler.openHUDDatabase.containsKey(p))
			HUDHandler.openHUDDatabase.remove(p);

		if(activeHolograms.containsKey(p)) {
			for(Hologram h : activeHolograms.get(p)) {
				h.delete();
			}
			activeHolograms.remove(p);
		}

		if(activeButtons.containsKey(p)) {
			for(CustomHitbox h : activeButtons.get(p)) {
				h.remove();
			}
			activeButtons.remove(p);
		}
		
		if(currentPageDatabase.containsKey(p))
			currentPageDatabase.remove(p);

		if(activeGUITrackers.containsKey(p)) {
			for(CustomGUITracker t : activeGUITrackers.get(p)) {
				t.remove();
			}
			activeGUITrackers.remove(p);
			
		}

	}

	/**
	 * Same removal as closeHUDs except currentPageDatabase is left alone, so the page number is
	 * still there when the menu is reopened.
	 */
	public static void closeHUDsSavePage(Player p, boolean wipeStartingDirection) {
		//Clears the database of all active HUDs for this player, keeping the current page
		if(wipeStartingDirection) {
			if(startingDirectionDatabase.containsKey(p))
				startingDirectionDatabase.remove(p);

		}
		if(HUDHandler.openHUDDatabase.containsKey(p))
			HUDHandler.openHUDDatabase.remove(p);

		if(activeHolograms.containsKey(p)) {
			for(Hologram h : activeHolograms.get(p)) {
				h.delete();
			}
			activeHolograms.remove(p);
		}

		if(activeButtons.containsKey(p)) {
			for(CustomHitbox h : activeButtons.get(p)) {
				h.remove();
			}
			activeButtons.remove(p);
		}

		if(activeGUITrackers.containsKey(p)) {
			for(CustomGUITracker t : activeGUITrackers.get(p)) {
				t.remove();
			}
			activeGUITrackers.remove(p);

		}

	}

	//Used to hide holograms from everyone but the player, including players who join later
	public static void hideHologram(Hologram h, Player p) {
		// A null hologram or player returns without changing anything.
		if(h == null || p == null)
			return;
		// Turning default visibility off covers players who join after this call; the loop below
		// covers those already online.
		h.getVisibilityManager().setVisibleByDefault(false);
		h.getVisibilityManager().showTo(p);
		for(Player player : Bukkit.getOnlinePlayers()) {
			// Compares UUID strings so every online player except the owner is hidden from.
			if(!player.getUniqueId().toString().equals(p.getUniqueId().toString())) {
				h.getVisibilityManager().hideTo(player);
			}
		}
	}
	
	/**
	 * Rotates a direction in the horizontal plane. It finds the heading in degrees from the X axis
	 * toward Z with atan and a quadrant correction, adds angleInDegrees, and returns a unit X/Z
	 * vector carrying the original Y. For (-1,0,1), atan gives -45, the first branch makes 135,
	 * adding 90 gives 225, and the result is about (-0.707,0,-0.707).
	 */
	public static Vector alterAngle(Vector direction, double angleInDegrees) {
		double startingAngle = 0;
		// atan only covers -90 to 90, so 180 is added when X is negative and 360 when Z is
		// negative with X positive, which puts the heading between 0 and 360.
		if(direction.getZ() >= 0 && direction.getX() <= 0) {
			startingAngle = 180 + Math.atan(direction.getZ()/direction.getX())*180/Math.PI;
		}
		else if(direction.getZ() <= 0 && direction.getX() <= 0) {
			startingAngle = 180 + Math.atan(direction.getZ()/direction.getX())*180/Math.PI;
		}
		else if(direction.getZ() <= 0 && direction.getX() >= 0) {
			startingAngle = 360 + Math.atan(direction.getZ()/direction.getX())*180/Math.PI;
		}
		else {
			startingAngle = Math.atan(direction.getZ()/direction.getX())*180/Math.PI;
		}
		
		double finalAngle = startingAngle + angleInDegrees;
		
		// Cosine and sine of the new heading give a length-1 X/Z vector whatever the input's
		// length.
		double newX = Math.cos(toRad(finalAngle));
		double newZ = Math.sin(toRad(finalAngle));
		return new Vector(newX,direction.getY(),newZ);
	} 
	
	/**
	 * Converts degrees to radians: 180 becomes about 3.1416.
	 */
	public static double toRad(double degrees) {
		return degrees*Math.PI / 180;
	}

	/**
	 * Joins the world's string form and the three coordinates with underscores. For example, x
	 * 1.5, y 64 and z -3 end in _1.5_64.0_-3.0.
	 */
	public static String locToString(Location loc) {

		//Converts location to string and returns it
		return loc.getWorld() + "_" + loc.getX() + "_" + loc.getY() + "_" + loc.getZ();

	}








	//Events
	//Left clicking
	@EventHandler
	public void playerLeftClick(PlayerInteractEvent e) {
		// Only left clicks, in air or at a block, are handled; right clicks pass through
		// untouched.
		if(!e.getAction().equals(Action.LEFT_CLICK_AIR) && !e.getAction().equals(Action.LEFT_CLICK_BLOCK))
			return;
		// Players with no menu open are ignored.
		if(!activeButtons.containsKey(e.getPlayer()))
			return;
		Player p = e.getPlayer();
		// Starts at -1 and is raised before each test, so it equals the hitbox's position in the
		// list, which the handlers map to buttons.
		int hitboxIndex = -1;
		for(CustomHitbox hit : activeButtons.get(p)) {
			hitboxIndex ++;
			// Built again for every hitbox from the eye position and the current facing.
			RayTrace ray = new RayTrace(p.getEyeLocation().toVector(),p.getLocation().getDirection());
			if(ray == null)
				continue;
			// A hit cancels the event so the click does nothing else in the world, then the open
			// menu name picks the handler.
			if(ray.intersects(hit.min.toVector(), hit.max.toVector(), 15, 0.05)) {
				e.setCancelled(true);
				if(HUDHandler.openHUDDatabase.get(p).equals("trackers"))
				{
					// Returning stops the loop from testing further hitboxes of a menu the handler
					// may already have closed; when a handler returns false, later hitboxes are
					// still tested.
					if(handleTrackersMenuClick(e, hitboxIndex, p))	
						return;
				}	
				else if(HUDHandler.openHUDDatabase.get(p).equals("trackplayerrequest"))
				{	
					if(handleAcceptTrackPlayerRequestMenuClick(e, hitboxIndex, p))
						return;
				}
			}
		}
	}

	//Handles clicks on the buttons of the trackers menu
	public boolean handleTrackersMenuClick(PlayerInteractEvent e, int hitboxIndex, Player p) {
		// Returns true for every index from 0 to 6 and false otherwise. Indexes 0 to 2 remove the
		// tracker in that row of the current page: the page is fetched again with size 3, and the
		// tracker is removed, dropped from the player's list in CustomTracker.activeTrackers, and
		// the same page is redrawn.
		if(hitboxIndex == 0) {
			int page = currentPageDatabase.get(p);
			int trackerIndex = 0;
			List<CustomTracker> trackers = CustomTracker.getTrackersPage(p, page, 3);
			// An empty row returns true with no change and no sound; for example, index 2 on a
			// page of two trackers fails this check.
			if(trackers.size() < trackerIndex + 1)
				return true;

			CustomTracker tracker = trackers.get(trackerIndex);
			tracker.remove();
			// Removes by object from the player's full list, not the page, then puts the same list
			// back.
			List<CustomTracker> allPlayerTrackers = CustomTracker.activeTrackers.get(p);
			allPlayerTrackers.remove(tracker);
			CustomTracker.activeTrackers.put(p, allPlayerTrackers);

			p.sendMessage(Trackers.notificationString + " Removed tracker!");

			// Closing with false keeps the stored direction, so the redrawn page appears where the
			// old one was.
			closeHUDs(p, false);
			showTrackersHUD(p, page);
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 1) {
			int page = currentPageDatabase.get(p);
			int trackerIndex = 1;
			List<CustomTracker> trackers = CustomTracker.getTrackersPage(p, page, 3);
			if(trackers.size() < trackerIndex + 1)
				return true;

			CustomTracker tracker = trackers.get(trackerIndex);
			tracker.remove();
			List<CustomTracker> allPlayerTrackers = CustomTracker.activeTrackers.get(p);
			allPlayerTrackers.remove(tracker);
			CustomTracker.activeTrackers.put(p, allPlayerTrackers);

			p.sendMessage(Trackers.notificationString + " Removed tracker!");

			closeHUDs(p, false);
			showTrackersHUD(p, page);
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 2) {
			int page = currentPageDatabase.get(p);
			int trackerIndex = 2;
			List<CustomTracker> trackers = CustomTracker.getTrackersPage(p, page, 3);
			if(trackers.size() < trackerIndex + 1)
				return true;

			CustomTracker tracker = trackers.get(trackerIndex);
			tracker.remove();
			List<CustomTracker> allPlayerTrackers = CustomTracker.activeTrackers.get(p);
			allPlayerTrackers.remove(tracker);
			CustomTracker.activeTrackers.put(p, allPlayerTrackers);

			p.sendMessage(Trackers.notificationString + " Removed tracker!");

			closeHUDs(p, false);
			showTrackersHUD(p, page);
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 3) {
			int curPage = currentPageDatabase.get(p);
			// Page 1 is treated as the first; moving up also needs the previous page to contain
			// trackers. The click sound plays either way.
			if(curPage != 1) {
				if(CustomTracker.getTrackersPage(p, curPage - 1, 3).size() > 0) {
					closeHUDs(p, false);
					showTrackersHUD(p, curPage - 1);
				}
			}
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 4) {
			int curPage = currentPageDatabase.get(p);
			// Moves down only when the next page has at least one tracker, so the last page stays
			// put.
			if(CustomTracker.getTrackersPage(p, curPage + 1, 3).size() > 0)
			{
				closeHUDs(p, false);
				showTrackersHUD(p, curPage + 1);
			}
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 5) {

			//Goes back to previous menu
			closeHUDs(p,false);

			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 6) {
			// Passes true so the stored direction is dropped before the chat prompt.
			closeHUDs(p, true);
			// Appends a request marker to the player's chat queue, creating a synchronized list
			// when there is none, and stores it back.
			List<String> chatQueue = Trackers.chatHandlerQueue.get(p);
			if(chatQueue == null)
				chatQueue = Collections.synchronizedList(new ArrayList<String>());
			chatQueue.add("addtrackernamerequest");
			Trackers.chatHandlerQueue.put(p, chatQueue);
			p.sendMessage(Trackers.questionString + " Please enter a tracker in chat."
					+ "\nPossible formats are 'player:NAME' or simply type a location name."
					+ "\nType 'cancel' to cancel.");
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		return false;
	}

	public boolean handleAcceptTrackPlayerRequestMenuClick(PlayerInteractEvent e, int hitboxIndex, Player p) {
		// Index 0 accepts and index 1 declines. Both remove the request and close the menu with
		// the stored direction wiped, and any other index returns false.
		if(hitboxIndex == 0) {
			//Add tracker!
			Player requester = trackPlayerRequestDatabase.get(p);
			// A requester who has left since asking gets no tracker.
			if(requester.isOnline() == false) {
				p.sendMessage(Trackers.notificationString + " That player is not on this server!");
				trackPlayerRequestDatabase.remove(p);
				closeHUDs(p,true);
				return true;
			}
			// Creates the tracker from the requester, this player, this player's location and
			// name, and a random colour; the object is not kept here.
			new CustomTracker(requester, p, p.getLocation(), p.getName(), ViperStringUtils.randomColor());
			requester.sendMessage(Trackers.notificationString + " " + p.getName() + " has accepted your track request!");
			p.sendMessage(Trackers.notificationString + " " + requester.getName() + " is now tracking you!");
			trackPlayerRequestDatabase.remove(p);
			closeHUDs(p,true);
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		else if(hitboxIndex == 1) {
			//Decline request
			Player requester = trackPlayerRequestDatabase.get(p);
			// Both players are told of the decline before the request is removed.
			requester.sendMessage(Trackers.notificationString + " " + p.getName() + " has declined your track request!");
			p.sendMessage(Trackers.notificationString + " " + requester.getName() + " has been declined!");
			trackPlayerRequestDatabase.remove(p);
			closeHUDs(p,true);
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		}
		return false;
	}

}
