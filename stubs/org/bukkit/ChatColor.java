// Stand-in for the Bukkit server API, which no registry here serves: only what Trackers and the stand-in server call.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The sixteen colours come first; the formats and RESET are not colours. */
	public boolean isColor() {
		return ordinal() < MAGIC.ordinal();
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** altColorChar followed by a code, in any case, becomes that colour code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		StringBuilder result = new StringBuilder(text);
		for(int i = 0; i + 1 < result.length(); i++) {
			char c = Character.toLowerCase(result.charAt(i + 1));
			if(result.charAt(i) == altColorChar && CODES.indexOf(c) >= 0) {
				result.setCharAt(i, COLOR_CHAR);
				result.setCharAt(i + 1, c);
			}
		}
		return result.toString();
	}

	public static String stripColor(String input) {
		return input.replaceAll(COLOR_CHAR + "[" + CODES + "]", "");
	}
}
