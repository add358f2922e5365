/*
 * Draws a horizontal bar from two asset images: a background stretched over the whole view, and a
 * fill image cut to a fraction of its width. Both images are loaded when the view is attached and
 * recycled when it is detached. setProgress stores the fraction and posts a redraw, so it can be
 * called from any thread.
 */
package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;

public class ExpProgressView extends View {

	private Bitmap progressBitmap;
	private Bitmap progressPanBitmap;

	/**
	 * Fraction of the bar to fill. onDraw skips the fill when it is 0 or less and scales the
	 * source and target widths by it alike, so 0.5 on a 300 px view draws the left half of the
	 * fill image into the left 150 px.
	 */
	private float mProgress = 0;

	public ExpProgressView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);

		final int width = getWidth();
		final int height = getHeight();

		if (null != progressPanBitmap) {
			canvas.drawBitmap(progressPanBitmap, new Rect(0, 0, progressPanBitmap.getWidth(), progressPanBitmap.getHeight()),
					new Rect(0, 0, width, height), null);
		}

		if (mProgress > 0 && null != progressBitmap) {
			canvas.drawBitmap(progressBitmap, new Rect(0, 0, (int) (progressBitmap.getWidth() * mProgress), progressBitmap.getHeight()), new Rect(0, 0,
					(int) (width * mProgress), height), null);
		}
	}

	public void setProgress(float progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		progressBitmap = ActivityPositionUtil.getImageFromAssets(getContext(), "menu_images/menu_progress.png");
		progressPanBitmap = ActivityPositionUtil.getImageFromAssets(getContext(), "menu_images/menu_progress_pan.png");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (null != progressBitmap) {
			progressBitmap.recycle();
		}
		if (null != progressPanBitmap) {
			progressPanBitmap.recycle();
		}
	}

}
