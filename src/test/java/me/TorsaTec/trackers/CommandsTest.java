/*
 * Drives the /trackers command through ServerTest's console lines and checks both the replies and
 * the files left under plugins/Trackers. One test restarts the server on the same folder so that
 * saved locations and the config are read back. The others cover setting and removing locations,
 * names that point outside the trackers folder, and who may use the command.
 */
package me.TorsaTec.trackers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.TorsaTec.trackers.utils.VersionType;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	
	@Test
	void startSavesTheConfigAndLoadsSavedLocations() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice move 10 64 0", "alice /trackers set home");
		server.stop();
		// Cleared so that the assertion below can only pass if the restart sets the version again.
		Trackers.version = null;
		start();
		// With no lines, run returns only what start printed since the last read.
		String printed = run();
		assertTrue(printed.contains("Trackers v1.0 has been enabled!"));
		assertTrue(printed.contains("Loading tracker home.yml"));
		assertTrue(new File("plugins/Trackers/config.yml").exists());
		assertEquals(VersionType.v1_14_R1, Trackers.version);
		assertEquals(10.0, CustomTracker.trackableLocationFileMap.get("home").getDouble("x"));
	}
	
	@Test
	void setSavesThePlayersLocation() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice move 10 64 -3.5");
		assertEquals("[alice] [!] Tracker set!\nLoading tracker home.yml\n", run("alice /trackers set home"));
		String saved = new String(Files.readAllBytes(new File("plugins/Trackers/trackers/home.yml").toPath()), StandardCharsets.UTF_8);
		assertEquals("world: world\nx: 10.0\ny: 64.0\nz: -3.5\n", saved);
		assertEquals("[alice] [!] That name is already taken!\n", run("alice /trackers set home"));
		// A name with a path part is refused, and nothing is written one folder above trackers.
		assertEquals("[alice] [!] That name is not valid!\n", run("alice /trackers set ../x"));
		assertFalse(new File("plugins/Trackers/x.yml").exists());
	}
	
	@Test
	void removeDeletesOnlySavedLocations() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice /trackers set home");
		assertEquals("[alice] [!] Tracker removed!\n", run("alice /trackers remove home"));
		assertFalse(new File("plugins/Trackers/trackers/home.yml").exists());
		assertFalse(CustomTracker.trackableLocationFileMap.containsKey("home"));
		assertEquals("[alice] [!] That is not a trackable location!\n", run("alice /trackers remove home"));
		// ../config would reach config.yml, so it must be refused and the file must stay.
		assertEquals("[alice] [!] That is not a trackable location!\n", run("alice /trackers remove ../config"));
		assertTrue(new File("plugins/Trackers/config.yml").exists());
	}
	
	@Test
	void helpNeedsStaffAndAPlayer() throws Exception {
		run("join alice", "join bob", "perm alice trackers.staff");
		// Each argument list lacks a name or has one too many, so staff get the help text and
		// others get the permission message.
		for(String args : new String[] {"", " set", " remove", " set a b"}) {
			assertEquals("[alice] Trackers Commands\n"
					+ "[alice] /trackers set <name> - Makes current position a trackable location.\n"
					+ "[alice] /trackers remove <name> - Removes a trackable location.\n", run("alice /trackers" + args));
			assertEquals("[bob] You are missing permissions!\n", run("bob /trackers" + args));
		}
		assertEquals("[bob] You are missing permissions!\n", run("bob /trackers set home"));
		// A line without a player name is sent from the console, which the command refuses.
		assertEquals("Commands can only be typed by in game players for this plugin!\n", run("/trackers set home"));
	}
}
