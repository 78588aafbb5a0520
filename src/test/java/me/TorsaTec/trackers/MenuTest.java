/*
 * Plays players through the floating menu and the trackers it starts, then reads the holograms
 * each player can see after console lines and ticks. ServerTest's track opens the menu, presses
 * ADD TRACKER (button 6) and types either a saved name or player:NAME. A player:NAME request is
 * accepted with button 0 or declined with button 1. Positions are checked to two decimals, so the
 * tests also pin the arrow and label geometry.
 */
package me.TorsaTec.trackers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {
	
	/**
	 * Lists the player's trackers in order, and throws if the player has no entry in
	 * activeTrackers.
	 */
	List<String> trackerNames(String name) {
		List<String> names = new ArrayList<String>();
		for(CustomTracker t : CustomTracker.activeTrackers.get(player(name))) {
			names.add(t.name);
		}
		return names;
	}
	
	@Test
	void sneakingInPlaceOpensAMenuOnlyThatPlayerSees() throws Exception {
		run("join alice", "join bob", "alice sneak", "tick 20");
		String menu = run("holograms alice");
		assertTrue(menu.startsWith("0.00 69.62 8.00: "));
		assertTrue(menu.contains(": BACK\n") && menu.contains(": ADD TRACKER\n") && menu.contains(": ⬆\n") && menu.contains(": ⬇\n"));
		assertEquals("", run("holograms bob"));
		// A player who joins after the menu has opened does not see it either.
		run("join carol");
		assertEquals("", run("holograms carol"));
		run("alice sneak");
		assertEquals("", run("holograms alice"));
	}
	
	@Test
	void movingUnsneakingOrHoldingAnItemCancelsTheOpening() throws Exception {
		run("join alice");
		// Each interruption comes five ticks into the twenty-tick wait. hold comes last because
		// the stone stays in the hand afterwards.
		for(String interruption : new String[] {"alice move 1 64 0", "alice unsneak", "alice hold STONE"}) {
			run("alice sneak", "tick 5", interruption, "tick 20");
			assertEquals("", run("holograms alice"));
		}
	}
	
	@Test
	void aLocationTrackerFollowsThePlayer() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice move 10 64 0", "alice /trackers set home", "alice move 0 64 0");
		assertTrue(track("alice", "home").contains("[alice] [!] Started tracking home!"));
		String seen = run("holograms alice");
		// With the player at 0 64 0 and home at 10 64 0, the arrow sits 0.7 blocks and the label
		// 0.35 blocks toward home, both at height 64.55.
		assertTrue(seen.contains("0.70 64.55 0.00: ▲\n") && seen.contains("0.35 64.55 0.00: home(10)\n"));
		run("alice move 0 64 5", "tick 1");
		seen = run("holograms alice");
		// From 0 64 5 the way to home is (10, -5) with length 11.18, which is (0.894, -0.447) as a
		// unit vector. Times 0.7 gives the arrow offset (0.63, -0.31), and times 0.35 gives the
		// label offset (0.31, -0.16).
		assertTrue(seen.contains("0.63 64.55 4.69: ▲\n") && seen.contains("0.31 64.55 4.84: home(10)\n"));
		// The positions follow after one tick, but the distance text shows 11 for 11.18 only
		// within the next 20 ticks.
		assertTrue(run("tick 20", "holograms alice").contains("0.31 64.55 4.84: home(11)\n"));
		run("alice move 0 64 0 world_nether", "alice /trackers set far", "alice move 0 64 5 world");
		assertTrue(track("alice", "far").contains("[alice] [!] Started tracking far!"));
		// far is in world_nether while the player is in world, so its distance shows as ?.
		assertTrue(run("holograms alice").contains(": far(?)\n"));
		seen = run("alice move 0 64 0 world_nether", "tick 20", "holograms alice");
		assertTrue(seen.contains(": home(?)\n") && seen.contains(": far(0)\n"));
	}
	
	@Test
	void anUnknownNameOrCancelStartsNoTracker() throws Exception {
		run("join alice");
		assertTrue(track("alice", "nowhere").contains("[alice] [!] That location can't be found!"));
		run("alice sneak", "tick 20");
		press("alice", 6);
		// Only the cancel message appears, because the typed chat line is not broadcast.
		assertEquals("[alice] [!] Cancelled successfully.\n", run("alice chat cancel", "tick 2"));
		// After the cancel, chat is broadcast again to the player and to the console.
		assertEquals("[alice] <alice> home\n<alice> home\n", run("alice chat home", "tick 2"));
		assertFalse(CustomTracker.activeTrackers.containsKey(player("alice")));
	}
	
	@Test
	void anAcceptedRequestTracksThatPlayer() throws Exception {
		run("join alice", "join bob");
		String asked = track("alice", "player:bob");
		assertTrue(asked.contains("[alice] [!] Requesting to track bob!") && asked.contains("[bob] (sound BLOCK_NOTE_BLOCK_HARP)"));
		assertTrue(run("holograms bob").contains(": alice has requested to track you!\n"));
		String accepted = press("bob", 0);
		assertTrue(accepted.contains("[alice] [!] bob has accepted your track request!"));
		assertTrue(accepted.contains("[bob] [!] alice is now tracking you!"));
		run("bob move 0 64 -10", "tick 1");
		// bob lies straight along -Z from alice, so the arrow sits 0.7 blocks that way.
		assertTrue(run("holograms alice").contains("0.00 64.55 -0.70: ▲\n"));
		assertTrue(track("alice", "player:bob").contains("[alice] [!] You're already tracking bob!"));
	}
	
	@Test
	void aRequestCanBeDeclinedOrRefused() throws Exception {
		run("join alice", "join bob", "join carol", "perm carol trackers.disableplayertrack");
		track("alice", "player:bob");
		String declined = press("bob", 1);
		assertTrue(declined.contains("[alice] [!] bob has declined your track request!"));
		assertTrue(declined.contains("[bob] [!] alice has been declined!"));
		assertTrue(CustomTracker.activeTrackers.get(player("alice")).isEmpty());
		assertTrue(track("alice", "player:dave").contains("[alice] [!] That player is not on this server!"));
		assertTrue(track("alice", "player:carol").contains("[alice] [!] That player has disabled tracking!"));
		track("alice", "player:bob");
		run("quit alice");
		// Accepting after the requester has left only tells bob that they are gone, and his
		// request hologram is removed.
		assertTrue(press("bob", 0).contains("[bob] [!] That player is not on this server!"));
		assertEquals("", run("holograms bob"));
		// Restarts on the same folder with player trackers turned off. The new server has no
		// players, so both join again.
		server.stop();
		Files.write(Paths.get("plugins/Trackers/config.yml"), "Enable_Player_Trackers: false\n".getBytes());
		start();
		run("join alice", "join bob");
		assertTrue(track("alice", "player:bob").contains("[alice] [!] The server has disabled player tracking!"));
	}
	
	@Test
	void menuButtonsRemoveTurnPagesAndGoBack() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice move 10 64 0");
		for(String name : new String[] {"a", "b", "c", "d"}) {
			run("alice /trackers set " + name);
		}
		run("alice move 0 64 0");
		for(String name : new String[] {"a", "b", "c", "d"}) {
			track("alice", name);
		}
		run("alice sneak", "tick 20");
		// All four trackers are 10 blocks away. The first page shows c, button 4 moves to a page
		// with d and without a, and button 3 goes back.
		assertTrue(run("holograms alice").contains(": c      Distance: 10\n"));
		press("alice", 4);
		String page = run("holograms alice");
		assertTrue(page.contains(": d      Distance: 10\n") && !page.contains(": a      Distance"));
		press("alice", 3);
		assertTrue(run("holograms alice").contains(": a      Distance: 10\n"));
		// Button 1 on the first page removes b, as the remaining list shows, and d moves up onto
		// that page.
		assertTrue(press("alice", 1).contains("[alice] [!] Removed tracker!"));
		page = run("holograms alice");
		assertTrue(page.contains(": d      Distance: 10\n") && !page.contains(": b(10)"));
		assertEquals("[a, c, d]", trackerNames("alice").toString());
		press("alice", 5);
		assertFalse(run("holograms alice").contains("BACK"));
		run("alice move 0 64 0 world_nether", "alice sneak", "tick 20");
		// Opened in the nether, the menu cannot measure to trackers in world and shows ?.
		assertTrue(run("holograms alice").contains(": a      Distance: ?\n"));
	}
	
	@Test
	void aTrackerPastTheCapRemovesTheOldest() throws Exception {
		run("join alice", "perm alice trackers.staff", "alice move 10 64 0");
		for(int i = 1; i <= 6; i++) {
			run("alice /trackers set t" + i);
		}
		run("alice move 0 64 0");
		for(int i = 1; i <= 6; i++) {
			track("alice", "t" + i);
		}
		// After six trackers only five are kept: t1, the oldest, leaves both the list and the
		// holograms.
		assertEquals("[t2, t3, t4, t5, t6]", trackerNames("alice").toString());
		assertFalse(run("holograms alice").contains("t1("));
	}
	
	@Test
	void leavingRemovesTrackersOfAndOnThePlayer() throws Exception {
		run("join alice", "join bob", "perm bob trackers.staff", "bob move 10 64 0", "bob /trackers set home");
		track("alice", "player:bob");
		press("bob", 0);
		track("bob", "home");
		run("bob sneak", "tick 20");
		press("bob", 6);
		// Kept before quitting, since player("bob") finds no one once bob has left.
		Player bob = player("bob");
		// bob is tracked by alice, tracks home and is waiting to type in chat, and quitting must
		// clear all three.
		run("quit bob", "tick 1");
		assertEquals("", run("holograms alice"));
		assertTrue(CustomTracker.activeTrackers.get(player("alice")).isEmpty());
		assertFalse(Trackers.chatHandlerQueue.containsKey(bob));
	}
}
