/*
 * Draws resizable UI pieces onto an Android Canvas and builds derived bitmaps and money strings.
 * drawABC frames a nine-part panel and drawButton a three-part button with optional text. Both
 * tile their edges through drawStreachedImage, which calls drawRegion for each clipped tile. Their
 * centers are scaled by ImageUtil.zoomBitmap into a temporary bitmap that is recycled right after
 * drawing. The remaining helpers rotate a bitmap about the Y axis, make a circular image ringed in
 * gray, and format numbers with commas or $K/$M suffixes.
 */
package com.syderio.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class UIUtil {

	/**
	 * Scratch rectangle that drawButton fills when measuring its text, so no Rect is allocated per
	 * call; it holds nothing between calls.
	 */
	private static Rect textBounds = new Rect();

	public static void drawABC(Canvas canvas, Bitmap bgTopleft, Bitmap bgTopCenter, Bitmap bgTopRight, Bitmap bgleftCenter, Bitmap bgRightCenter, Bitmap bgBottomleft,
			Bitmap bgBottomCenter, Bitmap bgBottomRight, Bitmap bgCenter, float x, float y, float width, float height, Paint paint) {
		// The right column's x comes from the top-right corner's width and is reused for the right
		// edge strip.
		float rightX = x + width - bgTopRight.getWidth();
		// top
		canvas.drawBitmap(bgTopleft, x, y, paint);
		canvas.drawBitmap(bgTopRight, rightX, y, paint);
		// The top edge spans what the two corners leave; for example width 100 with corners 10 and
		// 12 wide gives 78, tiled with the whole top-center bitmap.
		float topCenterWidth = (width - bgTopleft.getWidth() - bgTopRight.getWidth());
		drawStreachedImage(canvas, bgTopCenter, 0, 0, bgTopCenter.getWidth(), bgTopCenter.getHeight(), x + bgTopleft.getWidth(), y, topCenterWidth, bgTopCenter.getHeight(),
				paint);
		// bottom
		float botommY = y + height - bgBottomleft.getHeight();
		canvas.drawBitmap(bgBottomleft, x, botommY, paint);
		canvas.drawBitmap(bgBottomRight, x + width - bgBottomRight.getWidth(), botommY, paint);
		float bottomCenterWidth = (width - bgBottomleft.getWidth() - bgBottomRight.getWidth());
		drawStreachedImage(canvas, bgBottomCenter, 0, 0, bgBottomCenter.getWidth(), bgBottomCenter.getHeight(), x + bgBottomleft.getWidth(), botommY, bottomCenterWidth,
				bgBottomCenter.getHeight(), paint);

		// The left and right strips fill the height between their top and bottom corners, and each
		// keeps its own bitmap's width.
		float leftCenterHeight = height - bgTopleft.getHeight() - bgBottomleft.getHeight();
		drawStreachedImage(canvas, bgleftCenter, 0, 0, bgleftCenter.getWidth(), bgleftCenter.getHeight(), x, y + bgTopleft.getHeight(), bgleftCenter.getWidth(),
				leftCenterHeight, paint);

		float rightCenterHeight = height - bgTopRight.getHeight() - bgBottomRight.getHeight();
		drawStreachedImage(canvas, bgRightCenter, 0, 0, bgRightCenter.getWidth(), bgRightCenter.getHeight(), rightX, y + bgTopleft.getHeight(),
				bgRightCenter.getWidth(), rightCenterHeight, paint);
		// The center size is taken from the bottom corners' widths and the right corners' heights.
		float centerW = (width - bgBottomleft.getWidth() - bgBottomRight.getWidth());
		float centerH = height - bgTopRight.getHeight() - bgBottomRight.getHeight();
		// The +1 covers the fraction that the int cast drops, so 77.6 becomes 78 and no gap is
		// left before the right column.
		Bitmap bt = ImageUtil.zoomBitmap(bgCenter, (int) (centerW) + 1, (int) (centerH) + 1);
		bt.setDensity(bgCenter.getDensity());
		canvas.drawBitmap(bt, x + bgBottomleft.getWidth(), y + bgTopleft.getHeight(), paint);

		bt.recycle();
	}

	public static void drawButton(Canvas canvas, Bitmap bgImageleft, Bitmap bgImageCenter, Bitmap bgImageRight, float x, float y, float width, int anchor, String text,
			float textOffsetX, float textOffsetY, Paint paint) {
		// A zero or negative width draws nothing, not even the caps.
		if (width <= 0)
			return;
		float bgHeight = bgImageleft.getHeight();
		float leftWidth = bgImageleft.getWidth();
		float rightWidth = bgImageRight.getWidth();
		// anchor bits: 1 horizontal center, 2 vertical center, 8 right, 32 bottom
		if ((anchor & 8) == 8) {
			x -= width;
		} else if ((anchor & 1) == 1) {
			x -= width / 2;
		}
		// also set vertical
		if ((anchor & 32) == 32) {
			y -= bgHeight;
		} else if ((anchor & 2) == 2) {
			y -= bgHeight / 2;
		}
		canvas.drawBitmap(bgImageleft, x, y, paint);
		canvas.drawBitmap(bgImageRight, x + width - rightWidth, y, paint);
		// The middle piece fills the gap between the caps and is scaled rather than tiled, so it
		// stretches to any width.
		float centerWidth = width - (leftWidth + rightWidth);
		Bitmap bt = ImageUtil.zoomBitmap(bgImageCenter, (int) (centerWidth) + 1, (int) (bgHeight) + 1);
		bt.setDensity(bgImageCenter.getDensity());
		canvas.drawBitmap(bt, x + leftWidth, y, paint);
		bt.recycle();
		if (text != null) {
			paint.getTextBounds(text, 0, text.length(), textBounds);
			float textHeight = textBounds.bottom - textBounds.top;
			float textWidth = paint.measureText(text);
			// Integer.MAX_VALUE means no offset was given, so the text is centered; width 120 with
			// text 40 wide puts it 40 in from x.
			float textX = x + ((textOffsetX != Integer.MAX_VALUE) ? textOffsetX : (width - textWidth) / 2);
			// textBounds.top is negative above the baseline, so subtracting it turns a top-of-text
			// offset into a baseline; with height 40 and bounds -14..4 the text height is 18, the
			// offset 11 and the baseline y + 25.
			float textY = y + ((textOffsetY != Integer.MAX_VALUE) ? textOffsetY : (bgHeight - textHeight) / 2) - textBounds.top;
			canvas.drawText(text, textX, textY, paint);
		}
	}

	/**
	 * 
	 * @param canvas
	 * @param bitmap
	 * @param frameLeft
	 *            : the x coordinates of region in image
	 * @param frameTop
	 *            : the y coordinates of region in image
	 * @param frameW
	 *            the width of frame region
	 * @param frameH
	 *            : the height of frame region
	 * @param left
	 * @param top
	 * @param paint
	 */
	public static void drawStreachedImage(Canvas canvas, Bitmap bitmap, float frameLeft, float frameTop, float frameW, float frameH, float left, float top,
			float width, float height, Paint paint) {
		// Repeats the source region in full tiles across the target, then adds tiles cut to the
		// leftover width and height; nothing is scaled.
		float curTop = top;
		// For example width 78 with frameW 20 gives 3 full columns and a remainder of 18.
		float rowCount = (int) (height / frameH);
		float remainderH = height % frameH;

		int colCount = (int) (width / frameW);
		float remainderW = width % frameW;

		for (float i = 0; i < rowCount; i++) {
			int j;
			for (j = 0; j < colCount; j++) {
				drawRegion(canvas, bitmap, frameLeft, frameTop, frameW, frameH, left + j * frameW, curTop, paint);
			}
			if (remainderW > 0) {
				// After the loop j equals colCount, so the partial tile starts right after the
				// last full one.
				drawRegion(canvas, bitmap, frameLeft, frameTop, remainderW, frameH, left + j * frameW, curTop, paint);
			}
			curTop = curTop + frameH;
		}
		// curTop now sits below the last full row, where the partial bottom row begins.
		if (remainderH > 0) { // draw the partial bottom row
			float i;
			for (i = 0; i < colCount; i++) {
				drawRegion(canvas, bitmap, frameLeft, frameTop, frameW, remainderH, left + i * frameW, curTop, paint);
			}
			if (remainderW > 0) { // draw the bottom right
				drawRegion(canvas, bitmap, frameLeft, frameTop, remainderW, remainderH, left + colCount * frameW, curTop, paint);
			}
		}
	}

	/**
	 * 
	 * @param canvas
	 * @param bitmap
	 * @param frameLeft
	 *            : the x coordinates of region in image
	 * @param frameTop
	 *            : the y coordinates of region in image
	 * @param frameW
	 *            the width of frame region
	 * @param frameH
	 *            : the height of frame region
	 * @param left
	 *            : the left coordinates to draw on screen
	 * @param top
	 *            : the top coordinates to draw on screen
	 * @param anchor
	 * @param paint
	 */
	public static void drawRegion(Canvas canvas, Bitmap bitmap, float frameLeft, float frameTop, float frameW, float frameH, float left, float top, int anchor, Paint paint) {
		float drawTop = top;
		float drawLeft = left;

		// Bit 1 moves the region right by half its width and bit 8 by its full width, checked in
		// that order.
		if ((anchor & 1) == 1) {
			drawLeft += frameW / 2;
		} else if ((anchor & 8) == 8) {
			drawLeft += frameW;
		}
		// Bit 2 alone does nothing; half the height is added only when bits 2 and 32 are both set,
		// and bit 32 alone adds the full height.
		if(((anchor & 2) == 2)&&((anchor & 32) == 32)){
			drawTop += frameH/2;
		}
		else if ((anchor & 32) == 32) {
			drawTop += frameH;
		}
		// Saving and restoring around the clip keeps it from limiting later drawing on the same
		// canvas.
		int saveCount = canvas.save();
		canvas.clipRect(drawLeft, drawTop, drawLeft + frameW, drawTop + frameH);
		// Offsetting the bitmap by the region's origin makes pixel (frameLeft, frameTop) land at
		// (drawLeft, drawTop), and the clip hides the rest.
		canvas.drawBitmap(bitmap, drawLeft - frameLeft, drawTop - frameTop, paint);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * The value 20 sets none of bits 1, 2, 8 or 32, so drawRegion applies no offset.
	 */
	public static void drawRegion(Canvas canvas, Bitmap bitmap, float frameLeft, float frameTop, float frameW, float frameH, float left, float top, Paint paint) {
		// 20: top-left anchor
		drawRegion(canvas, bitmap, frameLeft, frameTop, frameW, frameH, left, top, 20, paint);
	}

	public static Bitmap rotaBitmap(Bitmap bitmap, float mToDegrees, float interpolatedTime, Paint paint) {
		Bitmap toBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(toBitmap);
		float mFrom = 0;
		float mDepthZ = 0;
		// The angle is interpolated from zero, so mToDegrees 90 at interpolatedTime 0.5 gives 45
		// degrees.
		float degrees = mFrom + (mToDegrees - mFrom) * interpolatedTime;
		final float centerX = bitmap.getWidth() / 2;
		final float centerY = bitmap.getHeight() / 2;
		Camera camera = new Camera();
		Matrix matrix = new Matrix();
		camera.save();
		// With mDepthZ fixed at zero this translation has no effect.
		camera.translate(0, 0, mDepthZ * (1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the center to the origin before the camera matrix and back after it makes the
		// turn pivot on the bitmap's center; parts turned outside the same-size output are cut
		// off.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return toBitmap;

	}

	/**
	 * Inserts a comma every three digits, working from the right: for 1234567, pos 4 gives
	 * 1234,567 and pos 1 gives 1,234,567.
	 */
	public static String getNumberDividerFormat(long value) {
		StringBuffer buffer = new StringBuffer(Long.toString(value));
		int pos = buffer.length() - 3;
		while (pos > 0) {
			buffer.insert(pos, ',');
			pos -= 3;
		}
		return buffer.toString();
	}

	/**
	 *
	 * @param money
	 * @return : $10K=10000
	 */
	public static String getDollarString(long money) {
		String strChips = "";
		// From one million the value is shown in M with two decimals, so 2,500,000 gives 250 - 200
		// = 50 and "$2.50M", while 3,000,000 has a zero tenths digit and gives "$3M".
		if (money >= 1000000l) {
			if ((int) (money / 100000.0f - ((int) (money / 1000000.0f)) * 10) == 0)
				strChips = "" + "$" + (int) (money / 1000000.0f) + "M";
			else
				strChips = "" + "$" + (int) (money / 1000000.0f) + "." + (int) (money / 10000.0f - ((int) (money / 1000000.0f)) * 100) + "M";
		} else if (money < 1000000l && money >= 10000l) {
			// From 10,000 the value is shown in K with one decimal, so 12,500 gives "$12.5K" and
			// 12,000 gives "$12K"; smaller amounts print in full.
			if ((int) (money / 100.0f - ((int) (money / 1000.0f)) * 10) == 0)
				strChips = "" + "$" + (int) (money / 1000.0f) + "K";
			else
				strChips = "" + "$" + (int) (money / 1000.0f) + "." + (int) (money / 100.0f - ((int) (money / 1000.0f)) * 10) + "K";
		} else {
			strChips = "" + "$" + money;
		}
		return strChips;
	}

	public static Bitmap getCroppedBitmap(Bitmap bitmap, int timerLineWidth) {
		return getCroppedBitmap0(bitmap, timerLineWidth);
	}

	public static Bitmap getCroppedBitmap0(Bitmap bitmap, int timerLineWidth) {
		// The ring from getCroppedBitmap1 is drawn over the clipped image from getCroppedBitmap2
		// on a same-size transparent bitmap, and both pieces are recycled after.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Bitmap b1 = getCroppedBitmap1(bitmap, timerLineWidth);
		Bitmap b2 = getCroppedBitmap2(bitmap, timerLineWidth);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(b1, rect, rect, paint);
		canvas.drawBitmap(b2, rect, rect, paint);
		b1.recycle();
		b2.recycle();

		return output;
	}

	// translucent gray ring along the edge
	public static Bitmap getCroppedBitmap1(Bitmap bitmap, int timerLineWidth) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only the input's size is used here; none of its pixels are drawn.
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(timerLineWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAlpha(100);
		Path path = new Path();
		path.addCircle(rect.width() / 2, rect.height() / 2, (rect.width() / 2) - timerLineWidth / 2, Path.Direction.CCW);
		canvas.drawPath(path, paint);
		return output;
	}

	// bitmap clipped to a circle inset by half the line width, using SRC_IN
	public static Bitmap getCroppedBitmap2(Bitmap bitmap, int timerLineWidth) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth() - timerLineWidth, bitmap.getHeight() - timerLineWidth);
		final Rect srect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final int wf = timerLineWidth / 2;
		paint.setAntiAlias(true);
		final int color = 0xff424242;

		canvas.drawARGB(0, 0, 0, 0); // clear to transparent

		paint.setColor(color);
		canvas.translate(wf, wf);
		canvas.drawCircle(rect.width() / 2, rect.height() / 2, rect.width() / 2, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so everything outside
		// the circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The translation is undone so the bitmap is drawn unshifted and lines up with the ring in
		// the combined image.
		canvas.translate(-wf, -wf);
		canvas.drawBitmap(bitmap, srect, srect, paint);

		return output;
	}

}
