package com.syderio.slotfriends.util;

/**
 * A position in scene units.
 */
public class Point {
    /**
     * Public mutable fields, so a shared point changes for every holder.
     */
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
