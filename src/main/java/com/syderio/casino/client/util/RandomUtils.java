package com.syderio.casino.client.util;

import java.util.Random;

/**
 * Shared random source.
 */
public class RandomUtils {
	private static final Random RANDOM = new Random();

	/**
	 * A random int from 0 (inclusive) to n (exclusive).
	 */
	public static int nextInt(int n) {
		// n must be positive; Random.nextInt throws IllegalArgumentException otherwise.
		return RANDOM.nextInt(n);
	}
}
