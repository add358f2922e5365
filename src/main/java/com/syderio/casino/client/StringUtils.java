package com.syderio.casino.client;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers in the commons-lang manner: blank checks and a split that drops empty tokens.
 */
public class StringUtils {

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
	 * Splits on the separator; adjacent separators count as one, so no empty tokens are returned.
	 * A null string gives null.
	 */
	public static String[] split(String str, char separatorChar) {
		if (str == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= str.length(); i++) {
			if (i == str.length() || str.charAt(i) == separatorChar) {
				if (i > start) {
					list.add(str.substring(start, i));
				}
				start = i + 1;
			}
		}
		return list.toArray(new String[list.size()]);
	}
}
