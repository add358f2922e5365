/*
 * Nine-slice background: four corners, four edges and a center bitmap are combined once into a
 * cached bitmap at the sprite's size, and later frames only copy that cache. Bitmaps come either
 * directly or by resource name. A resize through setSizeWithContentHeight recycles the cache so
 * the next doDraw rebuilds it.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.syderio.ui.utils.UIUtil;

public class PChatBg extends PkSprite {
	private Bitmap bgCenter, bgleftCenter, bgBottomleft, bgBottomCenter,
			bgBottomRight, bgRightCenter, bgTopleft, bgTopCenter, bgTopRight;
	private Paint bgPaint = new Paint();

	public PChatBg(GameUi ui) {
		super(ui);
	}

	/**
	 * The side bitmaps come left then right, but they are stored in the reverse order.
	 */
	public void setBgImages(Bitmap topleft, Bitmap topCenter, Bitmap topright,
			Bitmap leftCenter, Bitmap rightCenter, Bitmap bottomleft,
			Bitmap bottomCenter, Bitmap bottomRight, Bitmap center) {
		bgTopleft = topleft;
		bgTopCenter = topCenter;
		bgTopRight = topright;
		bgRightCenter = rightCenter;
		bgleftCenter = leftCenter;

		bgBottomleft = bottomleft;
		bgBottomCenter = bottomCenter;
		bgBottomRight = bottomRight;

		this.bgCenter = center;
	}

	/**
	 * Built lazily in doDraw; recycled by dispose and by setSizeWithContentHeight.
	 */
	private Bitmap cacheBmp;

	public void dispose() {
		super.dispose();
		if (cacheBmp != null && !cacheBmp.isRecycled()) {
			cacheBmp.recycle();
		}
	}

	public void setBgImages(String topleft, String topCenter, String topright,
			String leftCenter, String rightCenter, String bottomleft,
			String bottomCenter, String bottomRight, String center) {
		bgTopleft = PkResouceMng.getInst().getResBitmap(topleft, true);
		bgTopCenter = PkResouceMng.getInst().getResBitmap(topCenter, true);
		bgTopRight = PkResouceMng.getInst().getResBitmap(topright, true);
		bgRightCenter = PkResouceMng.getInst().getResBitmap(rightCenter, true);
		bgleftCenter = PkResouceMng.getInst().getResBitmap(leftCenter, true);
		bgBottomleft = PkResouceMng.getInst().getResBitmap(bottomleft, true);
		bgBottomCenter = PkResouceMng
				.getInst().getResBitmap(bottomCenter, true);
		bgBottomRight = PkResouceMng.getInst()
				.getResBitmap(bottomRight, true);
		this.bgCenter = PkResouceMng.getInst().getResBitmap(center, true);
	}

	public void setSizeWithContentHeight(float width, float height) {
		// The total height adds the top and bottom edge heights: edges of 20 and 20 around 100 of
		// content give 140. The edge bitmaps must be set beforehand.
		setSize(width, bgTopCenter.getHeight() + height
				+ bgBottomCenter.getHeight());
		if (cacheBmp != null && !cacheBmp.isRecycled()) {
			cacheBmp.recycle();
			cacheBmp = null;
		}
	}

	/**
	 * Reads the corner bitmaps, so it needs the images set first.
	 */
	public float getLeftEdgeWidth() {
		return bgTopleft.getWidth();
	}

	public float getRightEdgeWidth() {
		return bgTopRight.getWidth();
	}

	public float getLeftEdgeHeight() {
		return bgTopleft.getHeight();
	}

	@Override
	protected void doDraw(Canvas c) {
		// A zero width or height is skipped because Bitmap.createBitmap rejects zero dimensions.
		if (rect.width != 0 && rect.height != 0) {
			c.clipRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
			// The cache is built only once all nine pieces are present; until then nothing is
			// drawn.
			if (cacheBmp == null && bgTopleft != null && bgTopCenter != null
					&& bgTopRight != null && bgRightCenter != null
					&& bgleftCenter != null && bgBottomleft != null
					&& bgBottomCenter != null && bgBottomRight != null
					&& bgCenter != null) {
				cacheBmp = Bitmap.createBitmap((int) rect.width,
						(int) rect.height, Bitmap.Config.ARGB_8888);
				// Matching the target canvas density makes the cache draw at one-to-one scale.
				cacheBmp.setDensity(c.getDensity());
				Canvas canvas = new Canvas(cacheBmp);
				canvas.setDensity(c.getDensity());
				UIUtil.drawABC(canvas, bgTopleft, bgTopCenter, bgTopRight,
						bgleftCenter, bgRightCenter, bgBottomleft,
						bgBottomCenter, bgBottomRight, bgCenter, 0.0f, 0.0f,
						rect.width, rect.height, bgPaint);
			}
			// The recycled check keeps a disposed cache from being drawn.
			if (cacheBmp != null && !cacheBmp.isRecycled()) {
				c.drawBitmap(cacheBmp, rect.x, rect.y, bgPaint);
			}
		}
	}
}
