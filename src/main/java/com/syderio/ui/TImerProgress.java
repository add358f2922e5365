/*
 * Draws a rounded-rectangle outline that shrinks and shifts from yellow to red while a timed
 * animation runs, and draws nothing once that animation stops. Callers set width, height, stroke
 * and corner, call init to build and measure the path, set the duration, then call start. Each
 * frame, doDraw reads the progress the inner animation last stored and strokes only the remaining
 * fraction of the path.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.syderio.ui.animations.Animation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

public class TImerProgress extends PkSprite implements IEventListener{
	private int rectWidth;
	private int rectHeight;
	private int stoke;
	private int corner = 30;
	private int color = Color.argb(0XFF, 0XFF, 0XFF, 0);
	private Path path = new Path();  
	private PathMeasure pathMeasure = new PathMeasure();
	private TimerAnimation timerAnimation;
	private int duration;
	
	public TImerProgress(GameUi gameUi) {
		super(gameUi);
		timerAnimation = new TimerAnimation(gameUi,this);
		timerAnimation.addEventListener("FINISHED", this);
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

	public int getStoke() {
		return stoke;
	}

	public void setCorner(int corner) {
		this.corner = corner;
	}

	public void setDuration(int duration) {
		// Converts seconds to the milliseconds handed to the animation, so 5 becomes 5000.
		this.duration = duration*1000;
		timerAnimation.setAnimationTime(this.duration);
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
		// The path starts at the middle of the top edge, and each negative sweep turns
		// counter-clockwise, so it passes top-left, bottom-left, bottom-right and top-right; arcTo
		// adds the straight edges between arcs and close returns to the start.
		path.moveTo(rectWidth / 2 + stoke / 2, stoke / 2);
		path.arcTo(innerLeft, 270, -90);
		path.arcTo(innerDLeft, 180, -90);
		path.arcTo(innerDRight, 90, -90);
		path.arcTo(innerRight, 0, -90);
		path.close();
		// The measure is taken after close so that getLength in doDraw covers the whole perimeter.
		pathMeasure.setPath(path, false);
		setSize(rectWidth, rectHeight);
	}
	
	@Override
	protected void doDraw(Canvas canvas) {
		if(timerAnimation.isRunning()){
		float interpolatedTime = timerAnimation.interpolatedTime;
		// Turns progress into the remaining fraction: at half time, 0.5 gives half the perimeter
		// and a green channel of (int)(255*0.5) = 127, between yellow and red.
		interpolatedTime =  1 - interpolatedTime;
		color = Color.argb(0XFF, 0XFF, (int)(0XFF*interpolatedTime), 0);
		Paint paint = new Paint();
		Path ttt = new Path();
		pathMeasure.getSegment(0, pathMeasure.getLength()*interpolatedTime, ttt, true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(stoke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		canvas.translate(rect.x-stoke, rect.y-stoke);
		canvas.drawPath(ttt, paint);
		}
	}
	
	private class TimerAnimation extends Animation{
		/**
		 * Holds the latest progress from onEnterFrame for the enclosing doDraw to read.
		 */
		protected float interpolatedTime;
		public TimerAnimation(GameUi ui, PkSprite sprite) {
			super(ui, sprite);
			setIdentity("TimerAnimation");
		}
		@Override
		protected void onEnterFrame(float interpolatedTime) {
			this.interpolatedTime = interpolatedTime;
		}
	}

	public void start() {
		timerAnimation.play();
	}

	public void stop() {
		timerAnimation.stop();
	}

	public boolean isRuning() {
		return timerAnimation.isRunning();
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		if ("FINISHED".equals(event)) {
			
		}
		// Always reports the event as not handled.
		return false;
	}

}
