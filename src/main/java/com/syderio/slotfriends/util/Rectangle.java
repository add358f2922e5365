package com.syderio.slotfriends.util;

/**
 * An area in scene units: x and y of its left-bottom corner, then its size.
 */
public class Rectangle {
    /**
     * The origin is the left-bottom corner, unlike com.syderio.ui.Rectangle's top-left.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
