package com.syderio.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers in the commons-lang manner.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Null, empty and all-whitespace strings all count as blank.
	 */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * True when the string is not empty and holds only digits.
	 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// A long digit string passes even when it is beyond int or long range.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	public static boolean startsWith(String str, String prefix) {
		if (str == null || prefix == null) {
			// Two nulls count as a match; one null against a non-null never does.
			return str == null && prefix == null;
		}
		return str.startsWith(prefix);
	}

	public static int lastIndexOf(String str, String searchStr) {
		if (str == null || searchStr == null) {
			return -1;
		}
		return str.lastIndexOf(searchStr);
	}

	/**
	 * Splits on the separator; adjacent separators count as one, so no empty tokens are returned.
	 * A null string gives null.
	 */
	public static String[] split(String str, char separatorChar) {
		return split(str, String.valueOf(separatorChar));
	}

	/**
	 * Splits on any of the separator characters (whitespace when null); empty tokens are dropped.
	 * A null string gives null.
	 */
	public static String[] split(String str, String separatorChars) {
		if (str == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int start = 0;
		// The loop runs one step past the end so that the last token is flushed when i equals the
		// length.
		for (int i = 0; i <= str.length(); i++) {
			boolean sep = i < str.length() && (separatorChars == null ? Character.isWhitespace(str.charAt(i))
					: separatorChars.indexOf(str.charAt(i)) >= 0);
			if (i == str.length() || sep) {
				// When i equals start, two separators were adjacent or one sat at an edge, so no
				// empty token is added.
				if (i > start) {
					list.add(str.substring(start, i));
				}
				start = i + 1;
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Display length: a character outside ASCII (e.g. Chinese) counts as two.
	 */
	public static int getStrLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Counts UTF-16 chars, so a surrogate pair counts four; a null string throws
			// NullPointerException.
			length += str.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}
}
