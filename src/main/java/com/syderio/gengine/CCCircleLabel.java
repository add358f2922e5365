/*
 * Draws a filled rounded rectangle and places it in a RelativeLayout by its center point.
 * createPath builds the outline from width and height, onDraw fills it with the current color and
 * alpha, and setWidth rebuilds the path and re-centers it on the position last given to
 * setPosition.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class CCCircleLabel extends View 
{	
	/**
	 * Center last passed to setPosition; setWidth reuses it so a resized shape stays centered on
	 * the same point.
	 */
	private int x,y;
	private int width = 0;
	private int height = 0;
	private int color = Color.WHITE;
	private int alpha = 255;
	private Path path = null;
	
	/**
	 * Side of the square that bounds each corner arc, so each corner has a radius of half this
	 * value.
	 */
	private final int RECT_WIDTH = 10;
	
	public CCCircleLabel(Context context, int width, int height)
	{
		super(context);
		
		this.width = width;
		this.height = height;
		
		createPath();
	}
	
	public static CCCircleLabel circleLabel(Context context, int width, int height)
	{
		return new CCCircleLabel(context, width, height);
	}
	
	/**
	 * The path starts at the top middle and runs counter-clockwise. Each arcTo with forceMoveTo
	 * false first adds a straight edge to the start of the arc, then turns a -90 degree corner,
	 * and close() draws the last stretch of the top edge.
	 */
	private void createPath()
	{	
		RectF innerLeft = new RectF(0, 0, 0 + RECT_WIDTH, 0 + RECT_WIDTH);
		RectF innerRight = new RectF(width-RECT_WIDTH, 0, width, RECT_WIDTH);
		
		RectF innerDLeft = new RectF(0, height-RECT_WIDTH, RECT_WIDTH, height);
		RectF innerDRight = new RectF(width-RECT_WIDTH, height-RECT_WIDTH, width, height);
		
		path = new Path();
		
		path.moveTo(width/2, 0);
		
		path.arcTo(innerLeft, 270, -90, false);
		path.arcTo(innerDLeft, 180, -90, false);
		path.arcTo(innerDRight, 90, -90, false);
		path.arcTo(innerRight, 0, -90, false);
		
		path.close();
	}
	
	protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
	
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		paint.setAlpha(alpha);

		canvas.drawPath(path, paint);
	}
	
	public void setPosition(int x, int y)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Centers the view on (x, y): a 100x40 label at (200, 100) gets a left margin of 150 and a
		// top margin of 80.
		params.leftMargin = x - width/2;
		params.topMargin = y - height/2;
		
		this.x = x;
		this.y = y;
		
		setLayoutParams(params);
	}
	
	public void setWidth(int width)
	{
		this.width = width;
		createPath();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x - width/2;
		params.topMargin = y - height/2;
		
		setLayoutParams(params);
	}
	
	/**
	 * Start to be animated
	 * @param animation
	 */
	public void runAction(Animation animation)
	{
		startAnimation(animation);
	}
	
	/**
	 * Stop animated...
	 */
	public void stopAllAction()
	{
		clearAnimation();
	}
	
	public void setColor(int color)
	{
		this.color = color;
		invalidate();
	}
	
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
		invalidate();
	}
	
	public void setVisible(boolean visable)
	{
		if(visable)
			this.setVisibility(View.VISIBLE);
		else
			this.setVisibility(View.INVISIBLE);
	}
}
