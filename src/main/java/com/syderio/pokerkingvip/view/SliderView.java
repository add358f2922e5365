/*
 * Draws a slider from simple shapes: a blue track, a green button whose left edge is the
 * horizontal offset, a green rounded panel above it, and a yellow triangle pointing from the panel
 * down to the button's centre. Touch down and move set the offset, clamp it to the track and
 * redraw. The button and triangle sizes come from the setters and are read on every draw.
 */
package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SliderView extends View {

	private int btnW = 0;
	private int btnH = 0;
	private int triH = 0;

	public SliderView(Context context) {
		super(context);
		init();
	}

	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SliderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setButtonSize(int w, int h) {
		btnW = w;
		btnH = h;
	}

	private int offset;

	private void init() {
		// getWidth is still 0 during construction, so offset starts at 0 until onMeasure or a
		// touch recomputes it.
		offset = (int) (this.getWidth() * 0.1F);
	}

	public void setTriAngleHeight(int h) {
		triH = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		offset = (int) (this.getWidth() * 0.1F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 矩形
		int lineW = (int) (this.getWidth() * 0.8F);
		int leftW = (int) (this.getWidth() * 0.1F);
		int rectW = (int) (this.getWidth() * 0.6F);
		int leftRectW = (int) (this.getWidth() * 0.2F);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		// createRect and createRectF take x, y, width and height, so the track spans 10% to 90% of
		// the width, for example 20 to 180 on a 200 px view.
		canvas.drawRect(createRect(leftW, (int) (this.getHeight() - btnH * 5.0F / 6.0F), lineW,
				(int) (this.getHeight() - btnH / 6.0F)), paint);
		// 滑动钮
		paint.setColor(Color.GREEN);
		canvas.drawRect(createRect(offset, this.getHeight() - btnH, btnW, this.getHeight()), paint);
		// 圆角矩形区域
		if (offset <= leftRectW + leftW) {
			canvas.drawRoundRect(
					createRectF(offset - leftW, 0, (int) (this.getWidth() * 3.0F / 5.0F), this.getHeight() - (triH + btnH)),
					rectW / 10, rectW / 10, paint);
		} else {
			if (offset > leftRectW + leftW && offset < leftRectW + rectW - leftW - btnW) {
				canvas.drawRoundRect(createRectF(leftRectW, 0, rectW, this.getHeight() - (triH + btnH)), rectW / 10, rectW / 10,
						paint);
			} else {
				canvas.drawRoundRect(createRectF(offset - (rectW - leftW - btnW), 0, rectW, this.getHeight() - (triH + btnH)),
						rectW / 10, rectW / 10, paint);
			}
		}

		paint.setColor(Color.YELLOW);
		Path path = new Path();
		path.moveTo(offset + (int) (btnW / 2.0F), this.getHeight() - btnH);
		path.lineTo(offset + (int) (btnW / 2.0F) - (int) (triH / 2.0F), this.getHeight() - (triH + btnH));
		path.lineTo(offset + (int) (btnW / 2.0F) + (int) (triH / 2.0F), this.getHeight() - (triH + btnH));
		path.lineTo(offset + (int) (btnW / 2.0F), this.getHeight() - btnH);
		canvas.drawPath(path, paint);
		// 三角形
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			offset = (int) x;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			offset = (int) x;
		}
		// The last check wins, keeping the button's right edge at 90% of the width. On 200 px with
		// btnW 30, offset ends within 20 to 150.
		if (offset >= (int) (this.getWidth() * 9.0F / 10.0F)) {
			offset = (int) (this.getWidth() * 9.0F / 10.0F);
		}

		// 限制起点
		if (offset < (int) (this.getWidth() * 0.1F)) {
			offset = (int) (this.getWidth() * 0.1F);
		}
		// 需要做限制
		if (offset > (int) (this.getWidth() * 0.9F) - btnW) {
			offset = (int) (this.getWidth() * 0.9F) - btnW;
		}
		postInvalidate();
		// Consuming every event keeps move events coming after the down.
		return true;

	}

	private RectF createRectF(int x, int y, int w, int h) {
		return new RectF(x, y, x + w, y + h);
	}

	private Rect createRect(int x, int y, int w, int h) {
		return new Rect(x, y, x + w, y + h);
	}
}
