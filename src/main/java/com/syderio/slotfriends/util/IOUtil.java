/*
 * Tests whether a file or folder exists at a path.
 */
package com.syderio.slotfriends.util;

import java.io.File;

/**
 * File helpers.
 */
public class IOUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
