/*
 * Plain mutable rectangle with y growing downward. getRight and getBottom give the far edges, and
 * contains tests a point against them.
 */
package com.syderio.ui;

/**
 * An axis-aligned rectangle: top-left corner (x, y) and a size, in surface pixels.
 */
public class Rectangle {

	public float x;
	public float y;
	public float width;
	public float height;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		setRectangle(x, y, width, height);
	}

	public void setRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getRight() {
		return x + width;
	}

	public float getBottom() {
		return y + height;
	}

	/**
	 * All four edges count as inside: for (0, 0, 10, 10), both (0, 0) and (10, 10) are contained.
	 */
	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
