package me.TorsaTec.trackers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server with the plugin, in an empty plugins folder, and drives it as the
 * console does.
 */
abstract class ServerTest {
	
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	CraftServer server;
	int read;
	
	@BeforeEach
	void startClean() throws Exception {
		if(new File("plugins").exists()) {
			try(Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		start();
	}
	
	void start() throws Exception {
		server = new CraftServer(new PrintStream(out, true, "UTF-8"));
		server.start();
	}
	
	@AfterEach
	void stop() {
		server.stop();
	}
	
	/** Carries out the console lines and returns what was printed since the last call. */
	String run(String... lines) throws Exception {
		for(String line : lines) {
			server.handle(line);
		}
		String all = out.toString("UTF-8");
		String printed = all.substring(read);
		read = all.length();
		return printed;
	}
	
	Player player(String name) {
		return Bukkit.getPlayer(name);
	}
	
	/** Turns the player until their line of sight passes through the button's box, then clicks. */
	String press(String name, int button) throws Exception {
		for(int i = 0; i < 3; i++) {
			run("tick 10");
			CustomHitbox box = HUD.activeButtons.get(player(name)).get(button);
			Vector to = box.min.toVector().add(box.max.toVector()).multiply(0.5).subtract(player(name).getEyeLocation().toVector());
			run(name + " look " + Math.toDegrees(Math.atan2(-to.getX(), to.getZ())) + " "
					+ Math.toDegrees(Math.atan2(-to.getY(), Math.hypot(to.getX(), to.getZ()))));
		}
		return run("tick 10", name + " click");
	}
	
	/** Opens the menu, presses ADD TRACKER and types the tracker in chat. */
	String track(String name, String tracker) throws Exception {
		run(name + " sneak", "tick 20");
		press(name, 6);
		return run(name + " chat " + tracker, "tick 2");
	}
}
