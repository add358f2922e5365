package com.syderio.common;

import android.graphics.Bitmap;

/**
 * This holds a shared card bitmap and recycles it only after recycle() has been requested and no
 * display still references it.
 */
public class PkBitmapHolder {
	private Bitmap bitmap;

	private boolean markRecycle;

	private int referenceCount = 0;

	private String card;

	public PkBitmapHolder(String card, Bitmap b) {
		this.bitmap = b;
		this.markRecycle = false;
		this.card = card;
	}

	public String getCard() {
		return card;
	}

	public boolean isRecycled() {
		return bitmap.isRecycled();
	}

	/*
	 * Call this to indicate its requested to display.
	 */
	public void requested() {
		referenceCount++;
	}

	/*
	 * Call this to indicate no longer reference this bitmap
	 */
	public void released() {
		// Recycling happens only when the count reaches exactly 0. Extra releases push the count
		// negative, and then the bitmap is never recycled.
		referenceCount--;
		if (referenceCount == 0 && markRecycle) {
			bitmap.recycle();
		}
	}

	public void clearRef() {
		// This drops every outstanding reference at once, so a pending recycle takes effect
		// immediately.
		referenceCount = 0;
		if (markRecycle) {
			bitmap.recycle();
		}
	}

	/*
	 * Recycle this bitmap when referencecount == 0
	 */
	public void recycle() {
		markRecycle = true;
		if (referenceCount == 0) {
			bitmap.recycle();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
