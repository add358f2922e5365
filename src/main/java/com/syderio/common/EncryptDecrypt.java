package com.syderio.common;

import java.security.MessageDigest;

/**
 * Turns a string (an image url) into a file-name-safe key: the MD5 of its UTF-8 bytes in hex.
 */
public class EncryptDecrypt {

	public static String encrypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Two lowercase hex digits per byte, leading zero kept: the 16 digest bytes give
				// 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
