package com.syderio.common;

import android.graphics.Bitmap;

/**
 * One named rectangle of a packed bitmap (see BitmapPackParser).
 */
public class BitmapPackRegion {
	private final BitmapPackParser pack;
	private final String name;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public BitmapPackRegion(BitmapPackParser pack, String name, int x, int y, int width, int height) {
		this.pack = pack;
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	/**
	 * A new bitmap holding this region's pixels; the caller owns it and may recycle it.
	 */
	public Bitmap getBitmap() {
		Bitmap src = pack.getSourceBitmap();
		// createBitmap can return the source itself when the region covers the whole bitmap. The
		// copy keeps a caller's recycle from freeing the shared pack bitmap.
		Bitmap bt = Bitmap.createBitmap(src, x, y, width, height);
		if (bt == src) {
			bt = src.copy(src.getConfig(), false);
		}
		return bt;
	}
}
