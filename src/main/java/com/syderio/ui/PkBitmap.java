/*
 * Draws one bitmap inside a sprite's bounds, scaled by the sprite's ratios, rotated about its
 * pivot and placed by anchor bits. setBitmap stores the image and sizes the sprite to the scaled
 * bitmap. doDraw rebuilds matrix2 from scratch each frame through matrixRendrer, then draws with
 * it. dispose recycles the bitmap only when it was marked recyclable.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

public class PkBitmap extends PkSprite {

	protected Bitmap source;

	protected Matrix matrix2 = new Matrix();

	/**
	 * Created by the first constructor call and then shared by every instance.
	 */
	private static BitmapDrawable drawable;

	public PkBitmap(GameUi gameUi, String resource, boolean bcache) {
		this(gameUi);
		setBitmap(resource, bcache);
	}

	public PkBitmap(GameUi gameUi) {
		super(gameUi);
		if (drawable == null) {
			drawable = new BitmapDrawable();
			drawable.setFilterBitmap(false);
			drawable.setAntiAlias(true);
			drawable.setAlpha(255);
		}
	}

	private void resourceTest() {

	}

	/**
	 * False for bitmaps loaded with bcache true, so dispose leaves a cached image alive and only
	 * drops this sprite's reference.
	 */
	protected boolean recyclable;

	public void setBitmap(Bitmap bmp, boolean recyclable, String id) {
		this.recyclable = recyclable;
		this.source = bmp;

		resourceTest();

		// The sprite takes the scaled bitmap size: a 64x32 image with ratios 1.5 and 1 gives a
		// 96x32 sprite.
		setSize(source.getWidth() * getxRatio(), source.getHeight() * getyRatio());
		setIdentity(id);

	}

	public void setBitmap(String resouce, boolean bcache) {

		// A cached load is marked non-recyclable so that disposing this sprite does not recycle
		// the cached bitmap.
		this.recyclable = !bcache;
		this.source = PkResouceMng.getInst().getResBitmap(resouce, bcache);

		resourceTest();

		setSize(source.getWidth() * getxRatio(), source.getHeight() * getyRatio());
		setIdentity(this.id);

	}

	private MatrixRenderer matrixRendrer = new MatrixRenderer() {
		// The post-ops apply in order: rotate and scale about their pivots first, and the
		// translate last, so the anchor offset is not itself rotated or scaled.
		public void render(Matrix matrix2, PkSprite com) {
			matrix2.postRotate(getRotate(), getRotatePivotX(), getRotatePivotY());

			matrix2.postScale(getxRatio(), getyRatio(), getScalePivotX(), getScalePivotY());

			float offsetx = 0f;
			float offsety = 0f;
			float rWidth = source.getWidth() * getxRatio();
			float rHeight = source.getHeight() * getyRatio();

			// The offset starts at the rect's top-left and the anchor bits adjust it: rect.width
			// 100 and rWidth 60 with bit 1 give x + 20, and with bit 8 give x + 40.
			offsety = rect.y;
			offsetx = rect.x;

			// anchor bits: 1 horizontal center, 8 right, 2 vertical center, 0x20 bottom
			if ((anchor & 1) == 1) {
				offsetx += (rect.width - rWidth) / 2;
			} else if ((anchor & 8) == 8) {
				offsetx += rect.width - rWidth;
			}

			if ((anchor & 2) == 2) {
				offsety += (rect.height - rHeight) / 2;
			} else if ((anchor & 0x20) == 0x20) {
				offsety += rect.height - rHeight;
			}

			matrix2.postTranslate(offsetx, offsety);

		}
	};

	protected void doDraw(Canvas canvas) {
		// Drawing is skipped when hidden, when there is no usable bitmap, or when the bounds are
		// empty.
		if (!isVisible || source == null || source.isRecycled() || rect.width == 0 || rect.height == 0) {
			return;
		}

		// The matrix must be reset because render only post-concatenates, and the transforms would
		// pile up across frames without it.
		matrix2.reset();

		matrixRendrer.render(matrix2, this);

		// An extra sprite-level matrix, when set, is applied to the whole canvas before the
		// bitmap's own matrix.
		if (matrix != null) {
			canvas.concat(matrix);
		}
		canvas.drawBitmap(source, matrix2, getPaint());
	}

	public Bitmap getBitmap() {
		return source;
	}

	public void dispose() {
		super.dispose();

		if (recyclable && source != null) {
			source.recycle();
		}
		source = null;
	}

	public String toString() {
		return id;
	}
}
