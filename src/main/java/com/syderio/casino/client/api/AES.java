package com.syderio.casino.client.api;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Socket payload cipher: AES/ECB/PKCS5Padding keyed by the 16-character salt (UTF-8 bytes).
 * The salt starts as a fixed value before each connect and is replaced by the one WELCOME sends.
 */
public class AES {
	public static String my_salt = "astrophotography";

	public static byte[] encrypt(byte[] data, String salt) {
		return doFinal(Cipher.ENCRYPT_MODE, data, salt);
	}

	public static byte[] decrypt(byte[] data, String salt) {
		return doFinal(Cipher.DECRYPT_MODE, data, salt);
	}

	private static byte[] doFinal(int mode, byte[] data, String salt) {
		try {
			// ECB with PKCS5 padding always outputs whole 16-byte blocks, e.g. 20 bytes in give 32
			// out.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The salt's UTF-8 bytes are the key, so they must be 16, 24 or 32 bytes long. Other
			// lengths, and undecryptable data, throw RuntimeException.
			cipher.init(mode, new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
