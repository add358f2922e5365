package com.syderio.slotfriends.util;

import java.util.Random;

/**
 * Random numbers for visual effects only.
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * A number from 0 (inclusive) to n (exclusive).
     */
    public static int nextInt(int n) {
        // n must be positive, or java.util.Random throws IllegalArgumentException.
        return RANDOM.nextInt(n);
    }
}
