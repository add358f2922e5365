// Stand-in for the game's server: the socket payload cipher it shares with the client
// (AES/ECB/PKCS5Padding, key = the 16-char salt's UTF-8 bytes, raw cipher bytes on the wire).
package com.syderio.stubserver;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubAes {
	/** The salt every connection starts with; the WELCOME notify itself is encrypted with it. */
	public static final String FIRST_SALT = "astrophotography";

	private StubAes() {
	}

	public static byte[] encrypt(byte[] data, String salt) {
		return run(Cipher.ENCRYPT_MODE, data, salt);
	}

	public static byte[] decrypt(byte[] data, String salt) {
		return run(Cipher.DECRYPT_MODE, data, salt);
	}

	private static byte[] run(int mode, byte[] data, String salt) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(mode, new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "AES"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
