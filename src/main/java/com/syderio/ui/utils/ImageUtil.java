package com.syderio.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap helpers for the table drawing code.
 */
public class ImageUtil {

	/**
	 * Returns a new bitmap holding the source scaled to width x height. The result is always a
	 * separate bitmap, so callers may recycle it without touching the source.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// getConfig() is null for some bitmaps, and ARGB_8888 is used then.
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		// width and height must be positive, or createBitmap throws.
		Bitmap result = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(result);
		// Filtering smooths the scaled pixels.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
		return result;
	}
}
