package me.TorsaTec.trackers.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;

public class ViperStringUtils {
	
	public static Random random = new Random();
	
	/**
	 * Turns '&' colour codes such as "&b" into the server's colour codes.
	 */
	public static String makeColors(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}
	
	/**
	 * One of ChatColor's colours, never a format such as BOLD or RESET.
	 */
	public static String randomColor() {
		List<ChatColor> colors = new ArrayList<ChatColor>();
		for(ChatColor c : ChatColor.values()) {
			if(c.isColor()) {
				colors.add(c);
			}
		}
		return colors.get(random.nextInt(colors.size())).toString();
	}
}
