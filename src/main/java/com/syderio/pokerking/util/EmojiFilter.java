package com.syderio.pokerking.util;

/**
 * Finds and strips emoji (and other characters outside the basic text ranges) from user input
 * such as screen names.
 */
public class EmojiFilter {

	/**
	 * Null holds no emoji; the scan stops at the first matching char.
	 */
	public static boolean containsEmoji(String source) {
		if (source == null)
			return false;
		for (int i = 0; i < source.length(); i++) {
			if (isEmojiCharacter(source.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** The text without its emoji characters. */
	public static String filter(String source) {
		// Input without emoji comes back as the same instance, and null stays null.
		if (source == null || !containsEmoji(source))
			return source;
		StringBuilder buf = new StringBuilder(source.length());
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (!isEmojiCharacter(c)) {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Anything outside the XML-style text ranges counts: controls other than tab, LF and CR, both
	 * surrogate halves (so each half of an astral emoji goes), and 0xFFFE/0xFFFF.
	 */
	private static boolean isEmojiCharacter(char c) {
		return !((c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
				|| ((c >= 0x20) && (c <= 0xD7FF))
				|| ((c >= 0xE000) && (c <= 0xFFFD)));
	}
}
