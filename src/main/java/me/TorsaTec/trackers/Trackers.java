/*
 * Bukkit plugin entry point. On enable it sets up the tracker subsystems, records the server
 * implementation version, and then serves the /trackers command. Players with the trackers.staff
 * permission can save or delete trackable locations as YAML files under the trackers folder, and
 * each change reloads the tracker locations. A per-player stack of pending chat handlers captures
 * the next chat message: "cancel" pops the newest handler, and the tracker-name handler passes the
 * first word to CustomTracker on the main thread. A player who quits loses their trackers, any
 * trackers following them, and their pending handlers.
 */
package me.TorsaTec.trackers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.TorsaTec.trackers.utils.EnableShit;
import me.TorsaTec.trackers.utils.PluginFile;
import me.TorsaTec.trackers.utils.VersionType;
import me.TorsaTec.trackers.utils.ViperStringUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Trackers extends JavaPlugin implements Listener{
	/**
	 * Static handle to the running plugin, assigned in onEnable; the delayed chat task schedules
	 * against it.
	 */
	public static Trackers plugin;
	public static String LOG_PREFIX = "[ViperFusion] ";
	public static VersionType version;
	/**
	 * Bold bracketed prefixes for notice and question messages sent to players.
	 */
	public static String notificationString = "" + ChatColor.BOLD + "[" + ChatColor.AQUA + ChatColor.BOLD + "!" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.RESET,
			questionString =  "" + ChatColor.BOLD + "[" + ChatColor.AQUA + ChatColor.BOLD + "?" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.RESET;
	// Read on the async chat thread and changed on the main thread, hence the concurrent map.
	public static Map<Player, List<String>> chatHandlerQueue = new ConcurrentHashMap<Player, List<String>>();
	
	@Override
	public void onEnable() {
		// Clears any tasks still scheduled under this plugin before setup begins.
		Bukkit.getServer().getScheduler().cancelTasks(this);
		EnableShit.handleOnEnable(this, this, "-1");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Assigned before the subsystem setups run and before any chat handler can schedule work
		// with it.
		plugin = this;
		
		CustomHitbox.setup(this);
		CustomGUITracker.setup(this);
		CustomTracker.setup(this);
		HologramBundle.setup(this);
		HUD.setup(this);
		HUDHandler.setup(this);
		
		// The last package segment of the server class names the version, e.g.
		// "org.bukkit.craftbukkit.v1_14_R1" gives "v1_14_R1"; any other value leaves
		// Trackers.version unchanged.
		String pkgName = this.getServer().getClass().getPackage().getName();
		String version = pkgName.substring(pkgName.lastIndexOf('.') + 1);
		if(version.equalsIgnoreCase("v1_14_R1"))
			Trackers.version = VersionType.v1_14_R1;
		
		// Writes the bundled config.yml only when none exists yet.
		saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {}
	
	public void log(String str) {
		this.getServer().getConsoleSender().sendMessage(ViperStringUtils.makeColors(str));
	}
	
	@EventHandler
    public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		
		// The most recently queued handler consumes the next chat message
		List<String> chatHandlers = chatHandlerQueue.get(p);
		// With no entry, the empty list leads to the early return below; nothing is stored in the
		// map.
		if(chatHandlers == null) {
			chatHandlers = new ArrayList<String>();
		}
		if(chatHandlers.size() == 0)
			return;
		// The end of the list is the newest handler.
		final String handler = chatHandlers.get(chatHandlers.size() - 1);
		
		// "cancel" in any case pops the newest handler and hides the message from chat.
		if(e.getMessage().equalsIgnoreCase("cancel")) {
			chatHandlers.remove(chatHandlers.size() - 1);
			e.setCancelled(true);
			p.sendMessage(notificationString + " Cancelled successfully.");
			return;
		}
		// Splits on single spaces, so "spawn point" gives args[0] = "spawn".
		final String[] args = e.getMessage().split(" ");
		
		if(handler.equals("addtrackernamerequest")) {
			chatHandlers.remove(chatHandlers.size() - 1);
			e.setCancelled(true);

			// The event runs off the main thread, so parsing is deferred one tick onto it; the
			// handler is already popped and the message cancelled.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { public void run() {
				if(!CustomTracker.parseTracker(p, args[0])) {
					p.sendMessage(notificationString + " That tracker cannot be found!");
				}
			}}, 1l);
			return;
		}
	}
	
	@EventHandler
    public void onLeave(PlayerQuitEvent e){
		CustomTracker.removeTrackers(e.getPlayer());
		CustomTracker.killAllTrackersFollowingPlayer(e.getPlayer());
		if(chatHandlerQueue.containsKey(e.getPlayer()))
			chatHandlerQueue.remove(e.getPlayer());
	}

	/**
	 * Argument count and subcommand decide between help text, a permission warning, or a
	 * set/remove action. It always returns true, so Bukkit never prints usage.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			Player p = (Player)sender;

			boolean explain = false;
			boolean warnmissingperms = false;
			if(args.length == 0){
				if(p.hasPermission("trackers.staff"))
            		explain = true;
            	else
            		warnmissingperms = true;
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("set")){
					if(p.hasPermission("trackers.staff"))
	            		explain = true;
	            	else
	            		warnmissingperms = true;
				}else if(args[0].equalsIgnoreCase("remove")){
					if(p.hasPermission("trackers.staff"))
	            		explain = true;
	            	else
	            		warnmissingperms = true;
				}else
					warnmissingperms = true;
			}else if(args.length == 2){
				if(args[0].equalsIgnoreCase("set")){
					if(p.hasPermission("trackers.staff")){
						String name = args[1];
						// The name becomes a path relative to the working directory; the folder
						// check rejects names such as "../x" that resolve outside it.
						File file = new File("plugins/Trackers/trackers/" + name + ".yml");
						if(!isInTrackersFolder(file)){
							p.sendMessage(notificationString + " That name is not valid!");
						}else if(!(file.exists())){
							// The tracker is stored at the player's current position.
							Location loc = p.getLocation();
							
							PluginFile pf = new PluginFile(this, "trackers/" + name + ".yml");
							pf.set("world", loc.getWorld().getName());
							pf.set("x", loc.getX());
							pf.set("y", loc.getY());
							pf.set("z", loc.getZ());
							pf.save();
							
							p.sendMessage(notificationString + " Tracker set!");
							// Reloading makes the new file trackable at once.
							CustomTracker.reloadTrackableLocations();
						}else{
							p.sendMessage(notificationString + " That name is already taken!");
						}
	            	}else
	            		warnmissingperms = true;
				}else if(args[0].equalsIgnoreCase("remove")){
					if(p.hasPermission("trackers.staff")){
						String name = args[1];
						File file = new File("plugins/Trackers/trackers/" + name + ".yml");
						// Deletion needs the file both inside the folder and existing.
						if(isInTrackersFolder(file) && file.exists()){
							file.delete();
							
							p.sendMessage(notificationString + " Tracker removed!");
							CustomTracker.reloadTrackableLocations();
						}else{
							p.sendMessage(notificationString + " That is not a trackable location!");
						}
	            	}else
	            		warnmissingperms = true;
				}else
					warnmissingperms = true;
			}else if(args.length > 2){
				if(p.hasPermission("trackers.staff"))
            		explain = true;
            	else
            		warnmissingperms = true;
			}
			if(warnmissingperms){
				p.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "You are missing permissions!");
			}
			// The permission warning takes precedence; after a set or remove attempt, both flags
			// stay false and no help is shown.
			if(!warnmissingperms && explain){
				p.sendMessage("Trackers Commands");
				p.sendMessage("/trackers set <name>" + ChatColor.GRAY + " - Makes current position a trackable location.");
				p.sendMessage("/trackers remove <name>" + ChatColor.GRAY + " - Removes a trackable location.");
			}
		}else
			sender.sendMessage("Commands can only be typed by in game players for this plugin!");
		return true;
	}

	/**
	 * Canonical paths resolve ".." and symlinks. The trailing separator keeps a sibling such as
	 * "trackers2" from matching the prefix. An IOException counts as outside.
	 */
	private static boolean isInTrackersFolder(File file) {
		try {
			String basePath = new File("plugins/Trackers/trackers").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
