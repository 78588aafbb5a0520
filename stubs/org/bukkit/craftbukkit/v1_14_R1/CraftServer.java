// Stand-in for the host program, a Minecraft 1.14 server with Bukkit, which is not rebuilt here: it loads the
// plug-in from plugin.yml, plays its players from console lines and runs the ticks. Three worlds, as a new server has.
package org.bukkit.craftbukkit.v1_14_R1;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
	private static final String USAGE = "Lines: join NAME | quit NAME | perm NAME PERMISSION | [NAME] /COMMAND ARGS | NAME chat TEXT"
			+ " | NAME sneak|unsneak|click | NAME move X Y Z [WORLD] | NAME look YAW PITCH | NAME hold MATERIAL | tick N | holograms NAME";
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final PluginManager pluginManager = new SimplePluginManager();
	private final ConsoleCommandSender console;
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	/** Everything the players and the console receive is printed to out. */
	public CraftServer(PrintStream out) {
		this.out = out;
		console = message -> out.println(ChatColor.stripColor(message));
		for(String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, () -> name);
		}
		Bukkit.setServer(this);
	}

	/** Enables the plug-in, carries out each line of standard input, then disables it. */
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		CraftServer server = new CraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			if(!line.trim().isEmpty())
				server.handle(line);
		}
		server.stop();
	}

	/** Reads plugin.yml from the class path, creates its main class and enables it. */
	public void start() throws IOException, ReflectiveOperationException {
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	/** Disables the plug-in, then stops its tasks and deletes its holograms. */
	public void stop() {
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
		for(Hologram hologram : HologramsAPI.getHolograms(plugin)) {
			hologram.delete();
		}
	}

	/** Carries out one console line, or prints the usage line. */
	public void handle(String line) {
		String trimmed = line.trim();
		try {
			if(!run(trimmed, trimmed.split(" +")))
				out.println(USAGE);
		} catch(IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println(USAGE);
		}
	}

	private boolean run(String line, String[] words) {
		if(line.startsWith("/")) {
			command(console, line.substring(1));
			return true;
		}
		switch(words[0]) {
		case "join":
			if(words.length != 2 || getPlayer(words[1]) != null)
				return false;
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], new Location(worlds.get("world"), 0, 64, 0), out));
			broadcastMessage(words[1] + " joined the game");
			return true;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(online(words[1])));
			players.remove(words[1].toLowerCase());
			broadcastMessage(words[1] + " left the game");
			return true;
		case "perm":
			online(words[1]).addPermission(words[2]);
			return true;
		case "tick":
			for(int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
			return true;
		case "holograms":
			Player viewer = online(words[1]);
			for(Hologram hologram : HologramsAPI.getHolograms(plugin)) {
				Location at = hologram.getLocation();
				if(hologram.getVisibilityManager().isVisibleTo(viewer))
					out.println(String.format(Locale.ROOT, "%.2f %.2f %.2f: ", at.getX(), at.getY(), at.getZ())
							+ ChatColor.stripColor(String.join(" | ", hologram.getLines())));
			}
			return true;
		}
		CraftPlayer player = online(words[0]);
		if(words[1].startsWith("/")) {
			command(player, line.substring(line.indexOf('/') + 1));
			return true;
		}
		switch(words[1]) {
		case "chat":
			if(words.length < 3)
				return false;
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.substring(line.indexOf(" chat ") + 6));
			pluginManager.callEvent(chat);
			if(!chat.isCancelled())
				broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
			return true;
		case "sneak":
		case "unsneak":
			boolean sneaking = words[1].equals("sneak");
			pluginManager.callEvent(new PlayerToggleSneakEvent(player, sneaking));
			player.setSneaking(sneaking);
			return true;
		case "move":
			Location at = player.getLocation();
			World world = words.length > 5 ? worlds.get(words[5]) : at.getWorld();
			if(world == null)
				return false;
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
			return true;
		case "look":
			player.setRotation(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
			return true;
		case "hold":
			player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			return true;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
			return true;
		}
		return false;
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = getPlayer(name);
		if(player == null)
			throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** A command that plugin.yml declares goes to the plug-in's onCommand. */
	private void command(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		String label = words[0].toLowerCase();
		if(description.getCommands().containsKey(label))
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		else
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public CraftPlayer getPlayer(String name) {
		// Only a whole name matches here, in any case. Bukkit's own getPlayer also finds an online
		// player by the start of the name.
		return players.get(name.toLowerCase());
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public int broadcastMessage(String message) {
		for(Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}
}
