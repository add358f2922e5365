/*
 * Draws a rounded rectangle outline as a countdown. onDraw strokes only the fraction of the path
 * given by progress, and start runs a Timer that lowers progress from 1 toward 0 over duration
 * seconds. Each update is computed on the timer thread and posted through a Handler, so
 * setProgress recolors and redraws on the Handler's thread.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class CCProgress extends View
{
	private Path path = new Path();
	private PathMeasure pathMeasure = new PathMeasure();
	
	private int RECT_WIDTH = 30;
	private float width;
	private float height;
	
	private float progress = 1;
	private int color = Color.argb(255, 255, 255, 0);
	private int stoke_width = 8;
	
	private long startMill = 0;
	/**
	 * Seconds per countdown. __duration keeps the constructor value, which stop restores.
	 */
	private float duration = 15;
	private float __duration = 15;
	
	/**
	 * Created on the constructing thread, so it binds to that thread's Looper, and that thread
	 * must have one.
	 */
	private Handler handler = new Handler();
	private Timer timer = new Timer();
	private TimerTask task;
	
	private int x,y;
	
	public CCProgress(Context context, float width, float height, float duration)
	{
		super(context);
		
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.__duration = duration;
		this.color = Color.argb(255, 255, 255, 0);
		
		createPath();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
		params.leftMargin = 0;
		params.topMargin = 0;
		setLayoutParams(params);
	}
	
	public static CCProgress progress(Context context, float width, float height, float duration)
	{
		return new CCProgress(context, width, height, duration);
	}
	
	/**
	 * Changes the length of a countdown that is already running; start calls stop, which restores
	 * the constructor's duration.
	 */
	public void setDuration(float duration)
	{
		this.duration = duration;
	}
	
	private void createPath()
	{
		path = new Path();	
		// Each rectangle is shifted by half the stroke width so the outer half of the stroke stays
		// inside the view; the integer division drops the remainder of an odd width.
		RectF innerLeft = new RectF(0+stoke_width/2, 0+stoke_width/2, RECT_WIDTH + stoke_width/2, RECT_WIDTH + stoke_width/2);
		RectF innerRight = new RectF(width-RECT_WIDTH + stoke_width/2, 0+stoke_width/2, width + stoke_width/2, RECT_WIDTH + stoke_width/2);
		
		RectF innerDLeft = new RectF(0+stoke_width/2, height-RECT_WIDTH+stoke_width/2, RECT_WIDTH + stoke_width/2, height + stoke_width/2);
		RectF innerDRight = new RectF(width-RECT_WIDTH+stoke_width/2, height-RECT_WIDTH+stoke_width/2, width + stoke_width/2, height + stoke_width/2);
		
		path.moveTo(width/2+stoke_width/2, 0+stoke_width/2);
		path.arcTo(innerLeft, 270, -90, false);
		path.arcTo(innerDLeft, 180, -90, false);
		path.arcTo(innerDRight, 90, -90, false);
		path.arcTo(innerRight, 0, -90, false);
		
		path.close();
		pathMeasure.setPath(path, false);
	}
	
	public void reset()
	{
		color = Color.argb(255, 255, 192, 0);
	}
	
	public void setProgress(float progress)
	{
		this.progress = progress;
		
		if(progress != 0)
		{
			// Green falls with progress, so the color goes from yellow at 1 toward red; at exactly
			// 0 the color is fully transparent.
			color = Color.argb(255, 255, (int)(255*progress), 0);
			invalidate();
		}
		else
		{
			color = Color.argb(0, 0, 0, 0);
			invalidate();
		}
	}
	
	public void setStokenWidth(int width)
	{
		this.stoke_width = width;
		
		createPath();
		setPosition(x, y);
	}
	
	public void setRectWidth(int size)
	{
		this.RECT_WIDTH = size;
		
		createPath();
		setPosition(x, y);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		Paint paint = new Paint();
		Path tmp = new Path();
		
		// Takes the part of the path starting at the top middle and running counter-clockwise,
		// covering progress times the total length; at progress 1 this is the full outline.
		pathMeasure.getSegment(0, progress*pathMeasure.getLength(), tmp, true);
		
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(this.stoke_width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		canvas.drawPath(tmp, paint);
	}
	
	public void start()
	{
		stop();
		
		color = Color.argb(255, 255, 255, 0);
		progress = 1;
		
		if(task != null)
			task.cancel();
		
		task = new TimerTask() 
		{
			@Override
			public void run() 
			{
				long mill = System.currentTimeMillis() - startMill;
				
				if(mill > 0 && duration * 1000 > mill)				
				{
					// Elapsed fraction of the duration: with duration 15, at 7500 ms it is 0.5, so
					// progress becomes 0.5.
					final float fff = mill/(duration*1000);
					
					handler.post(new Runnable() 
					{	
						@Override
						public void run() 
						{
							setProgress(1 - fff);
						}
					});
				}
				else
				{
					// Once the duration has passed, the task cancels itself and the last posted
					// progress stays on screen.
					task.cancel();
				}
			}
		};
		
		startMill = System.currentTimeMillis();
		// The first run comes after 10 ms, then one every 50 ms on the Timer's thread.
		timer.schedule(task, 10, 50);
	}
	
	public void stop()
	{	
		duration = __duration;
		
		if(task != null)
		{
			task.cancel();
			task = null;
		}
		
		timer.purge();
	}
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		// A 200x100 outline with stroke 8 at (300, 200) gets a 213x113 box with margins 196 and
		// 146.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int)width + this.stoke_width + 5, (int)height + this.stoke_width + 5);
		param.leftMargin = (int) (x - width/2) - this.stoke_width/2;
		param.topMargin = (int) (y - height/2) - this.stoke_width/2;
		
		setLayoutParams(param);
	}
	
	public void setVisible(boolean visable)
	{
		if(visable)
			this.setVisibility(View.VISIBLE);
		else
			this.setVisibility(View.INVISIBLE);
	}
	
	public void setColor(int color)
	{
		this.color = color;
		invalidate();
	}
	
	public void release()
	{
		// A cancelled Timer cannot schedule again, so start must not be called after release.
		timer.cancel();
		
		if(task != null)
			task.cancel();
	}
}
