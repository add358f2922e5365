/*
 * Image view that draws the text of each added item centred in equal-width columns across its
 * width, each in its own bold paint. addItem appends an item together with a default blue paint,
 * and setTextColor(index, color) replaces that paint. Each change posts a redraw.
 */
package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.widget.ImageView;

import java.util.ArrayList;

public class TableListItem extends ImageView {

	private static final float TEXT_POINT = 0.6f;
	private static final float TEXT_SIZE = 0.14f;

	private Paint textPaint;
	private Paint selectPaint;
	private Paint drawImagePaint;

	private float textSize = TEXT_SIZE;

	/**
	 * Parallel to itemsColor: addItem appends to both, and onDraw reads both by the same index.
	 */
	private ArrayList<BarButtonItem> items = new ArrayList<BarButtonItem>();
	private ArrayList<Paint> itemsColor = new ArrayList<Paint>();

	public int selectedItem = 0;

	public TableListItem(Context context) {
		super(context);

		init();

	}

	public void setItem(int index) {
		this.selectedItem = index;
		this.postInvalidate();
	}

	public void setTextColor(int color) {
		this.textPaint.setColor(color);

	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	private void init() {
		selectPaint = new Paint();
		selectPaint.setAntiAlias(true);
		selectPaint.setTypeface(Typeface.DEFAULT_BOLD);
		selectPaint.setColor(0xff2e94d8);
		selectPaint.setTextAlign(Align.CENTER);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Align.CENTER);

		drawImagePaint = new Paint();
		drawImagePaint.setAntiAlias(true);
	}

	public void addItem(BarButtonItem item) {
		items.add(item);

		Paint paint = null;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(0xff2e94d8);
		paint.setTextAlign(Align.CENTER);
		itemsColor.add(paint);
		this.postInvalidate();
	}

	public void changeItem(int index, BarButtonItem item) {
		// Removing and then inserting at the same index keeps the order; the item's paint in
		// itemsColor is left unchanged. An index out of range throws.
		items.remove(index);
		items.add(index, item);
		this.postInvalidate();
	}

	public void setTextColor(int index, int color) {
		Paint paint = null;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(color);
		paint.setTextAlign(Align.CENTER);
		itemsColor.set(index, paint);
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < items.size(); i++) {
			String text = items.get(i).getText();
			if (itemsColor.get(i) != null) {
				// Three items on a 300 px view give 100 px columns with centres at 50, 150 and
				// 250, and the baseline sits at 60% of the height.
				final float xoffset = (float) this.getWidth() / (float) (items.size()) / 2F;
				drawTextAtPoint(((float) this.getWidth() / (float) (items.size())) * i + xoffset,
						this.getHeight() * TEXT_POINT, canvas, text, itemsColor.get(i));
			}
		}
	}

	private void drawTextAtPoint(float x, float y, Canvas canvas, String txt, Paint paint) {
		if (items.size() > 0) {
			// Text size is a fraction of the column width: with the default, 0.14 × 300 / 3 = 14
			// px.
			paint.setTextSize(textSize * this.getWidth() / items.size());
		}
		canvas.drawText(txt, x, y, paint);
	}
}
