package com.syderio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Thumbnails in the manner of android.media.ThumbnailUtils: kind 1 (MINI) fits a picture into
 * 512x384 pixels, kind 3 (MICRO) is a 96x96 centre cut.
 */
public class ThumbnailUtils {
	public static final int MINI_KIND = 1;
	public static final int MICRO_KIND = 3;
	public static final int OPTIONS_RECYCLE_INPUT = 0x2;

	private static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 384;
	private static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;

	/**
	 * Decodes the image file scaled down for the kind; null when the file cannot be decoded.
	 */
	public static Bitmap createImageThumbnail(String filePath, int kind) {
		if (filePath == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles the sample size while the next halving still leaves at least 512*384 pixels, so
		// the decode stays at or above the budget. Example: 4000x3000 stops at 4 (1000x750), since
		// 8 would give 500x375.
		while ((long) (options.outWidth / (sampleSize * 2)) * (options.outHeight / (sampleSize * 2)) >= MAX_NUM_PIXELS_THUMBNAIL) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			return null;
		}
		if (kind == MICRO_KIND) {
			return extractThumbnail(bitmap, TARGET_SIZE_MICRO_THUMBNAIL, TARGET_SIZE_MICRO_THUMBNAIL, OPTIONS_RECYCLE_INPUT);
		}
		long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
		if (pixels > MAX_NUM_PIXELS_THUMBNAIL) {
			// Scales both sides by the square root of the pixel ratio to keep the aspect: 1000x750
			// gives 0.512, so 512x384.
			double scale = Math.sqrt((double) MAX_NUM_PIXELS_THUMBNAIL / pixels);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			// createScaledBitmap may hand back the same object, and recycling it would ruin the
			// result.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * Scales the source to cover width x height and cuts out the centre. With
	 * OPTIONS_RECYCLE_INPUT the source is recycled.
	 */
	public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options) {
		if (source == null) {
			return null;
		}
		// The larger ratio makes the source cover the whole target; the other side is cropped.
		float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
		// Example: 200x100 into 96x96 gives scale 0.96 and a 100x100 source rect at left 50, top
		// 0.
		int srcW = Math.min(source.getWidth(), Math.round(width / scale));
		int srcH = Math.min(source.getHeight(), Math.round(height / scale));
		int left = (source.getWidth() - srcW) / 2;
		int top = (source.getHeight() - srcH) / 2;
		Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thumb);
		canvas.drawBitmap(source, new Rect(left, top, left + srcW, top + srcH), new Rect(0, 0, width, height),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		// Recycled only after drawing, because the canvas reads the source.
		if ((options & OPTIONS_RECYCLE_INPUT) != 0) {
			source.recycle();
		}
		return thumb;
	}
}
