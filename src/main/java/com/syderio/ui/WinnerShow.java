/*
 * Draws a red rounded-rectangle outline at full length on every frame. It builds the same path as
 * the rectangular timer, so width, height, stroke and corner must be set and init called before
 * the first draw.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

public class WinnerShow extends PkSprite{

	private int rectWidth;
	private int rectHeight;
	private int stoke;
	private int corner = 30;
	private int color = Color.argb(0XFF, 0XFF, 0, 0);
	private Path path = new Path();  
	private PathMeasure pathMeasure = new PathMeasure();

	public WinnerShow(GameUi gameUi) {
		super(gameUi);
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	public void setStoke(int stoke) {
		this.stoke = stoke;
	}

	public void setCorner(int corner) {
		this.corner = corner;
	}

	public void init() {
		path = new Path();
		RectF innerLeft = new RectF(stoke / 2, stoke / 2, corner + stoke / 2,
				corner + stoke / 2);
		RectF innerRight = new RectF(rectWidth - corner + stoke / 2, stoke / 2,
				rectWidth + stoke / 2, corner + stoke / 2);
		RectF innerDLeft = new RectF(stoke / 2 + 0, rectHeight - corner + stoke
				/ 2, corner + stoke / 2, rectHeight + stoke / 2);
		RectF innerDRight = new RectF(rectWidth - corner + stoke / 2,
				rectHeight - corner + stoke / 2, rectWidth + stoke / 2,
				rectHeight + stoke / 2);
		// The path starts at the middle of the top edge and runs counter-clockwise through the
		// four corner arcs, with arcTo adding the straight edges; every coordinate is offset by
		// half the stroke.
		path.moveTo(rectWidth / 2 + stoke / 2, stoke / 2);
		path.arcTo(innerLeft, 270, -90);
		path.arcTo(innerDLeft, 180, -90);
		path.arcTo(innerDRight, 90, -90);
		path.arcTo(innerRight, 0, -90);
		path.close();
		pathMeasure.setPath(path, false);
		setSize(rectWidth, rectHeight);
	}
	@Override
	protected void doDraw(Canvas canvas) {
		Paint paint = new Paint();
		Path ttt = new Path();
		// The end distance is the full length, so the whole perimeter is copied on every frame.
		pathMeasure.getSegment(0, pathMeasure.getLength(), ttt, true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(stoke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Moves the origin to the sprite position, pulled back by one stroke width, before the
		// outline is stroked.
		canvas.translate(rect.x-stoke, rect.y-stoke);
		canvas.drawPath(ttt, paint);
	}

}
