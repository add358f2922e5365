/*
 * Wraps a bitmap as a sprite. The bitmap is scaled once, when it is assigned, according to the
 * scale type. It is then drawn clipped to the sprite rect, offset by the anchor bits. The
 * recyclable flag set during assignment decides whether dispose recycles the bitmap it holds.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.syderio.utils.UILog;

public class PkImage extends PkSprite {
	public static final int SCALE_NONE = 0;
	public static final int SCALE_CENTER_CROP = 1;
	public static final int SCALE_CENTER_INSIDE = 2;
	/**
	 * Holds the bitmap that is actually drawn, which may be a scaled copy rather than the bitmap
	 * passed in.
	 */
	public Bitmap image = null;
	public int imagesManagerImage;
	protected int imageType;
	private boolean recyclable;
	/**
	 * Read only inside setImage, so a change applies to the next image assignment, not to the
	 * current bitmap.
	 */
	private int scaleType;

	public PkImage(GameUi gameUi) {
		super(gameUi);
	}

	public PkImage(GameUi gameUi, Bitmap bmp, boolean cached) {
		super(gameUi);
		if (bmp != null) {
			setImage(bmp, cached);
		}
	}

	public PkImage(GameUi gameUi, String path, boolean cached) {
		super(gameUi);
		this.recyclable = !cached;
		try {
			// A loading failure is logged and leaves the image null, so drawing skips it.
			Bitmap bitmap = PkResouceMng.getInst().getResBitmap(path, cached);
			this.setImage(bitmap, this.recyclable);
		} catch (Exception e) {
			UILog.e(e);
		}
	}

	/**
	 * The scale factor is the larger of the width and height ratios for CENTER_CROP and the
	 * smaller for CENTER_INSIDE. For a 100x50 rect and a 200x200 bitmap, sx=0.5 and sy=0.25, so
	 * CENTER_INSIDE makes the bitmap 50x50. A zero rect dimension falls back to the bitmap's own size.
	 */
	public void setImage(Bitmap bmp, boolean cached) {
		this.recyclable = cached;
		this.image = bmp;
		if (image != null) {
			float w = rect.width != 0 ? rect.width : image.getWidth();
			float h = rect.height != 0 ? rect.height : image.getHeight();
			float dscale = 1;
			if (this.scaleType != SCALE_NONE) {
				float sx = w / image.getWidth();
				float sy = h / image.getHeight();
				switch (this.scaleType) {
				case SCALE_CENTER_CROP:
					dscale = Math.max(sx, sy);
					break;
				case SCALE_CENTER_INSIDE:
					if (sx > sy) {
						dscale = sy;
					} else {
						dscale = sx;
					}
					break;
				}
			}
			int dw = (int) (dscale * image.getWidth());
			int dh = (int) (dscale * image.getHeight());
			image = Bitmap.createScaledBitmap(bmp, dw, dh, true);
			// createScaledBitmap may hand back the source itself
			if (cached && image != bmp) {
				bmp.recycle();
			}
			// A distinct scaled copy belongs to this sprite, so dispose may recycle it.
			if (this.image != bmp) {
				this.recyclable = true;
			}
			this.setSize(w, h);
		}
	}

	public void setScaleType(int type) {
		this.scaleType = type;
	}

	protected void doDraw(Canvas canvas) {
		// Nothing is drawn while the rect has zero width or height, or once the bitmap has been
		// recycled.
		if (!isVisible || image == null || image.isRecycled()
				|| rect.width == 0 || rect.height == 0) {
			return;
		}
		canvas.clipRect(rect.x, rect.y, rect.x + rect.width, rect.y
				+ rect.height);

		int h = image.getHeight();
		int w = image.getWidth();

		float drawTop = rect.y;
		float drawLeft = rect.x;
		// anchor bits: 1 = horizontal center, 8 = right, 2 = vertical center, 32 = bottom
		if ((anchor & 1) == 1) {
			drawLeft += (rect.width - w) / 2.0f;
		} else if ((anchor & 8) == 8) {
			drawLeft += rect.width - w;
		}
		if ((anchor & 2) == 2) {
			drawTop += (rect.height - h) / 2.0f;
		} else if ((anchor & 32) == 32) {
			drawTop += rect.height - h;
		}
		// The matrix is applied after the offsets are computed, so it transforms the already
		// positioned bitmap, while the clip set above stays in the earlier coordinates.
		if (matrix != null)
			canvas.concat(matrix);
		DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(drawFilter);

		canvas.drawBitmap(image, drawLeft, drawTop, paint);
	}

	public Bitmap getImage() {
		// Callers get null instead of a recycled bitmap.
		return (image != null && !image.isRecycled()) ? image : null;
	}

	public void dispose() {
		super.dispose();
		// Only a bitmap flagged recyclable is recycled; the reference is cleared either way.
		if (recyclable && image != null) {
			image.recycle();
		}
		image = null;
	}
}
