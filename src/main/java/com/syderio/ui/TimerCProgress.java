/*
 * Draws a circular countdown ring that shrinks and fades from yellow to red while a timed
 * animation runs, and draws nothing when that animation is stopped. Callers set size and stroke,
 * call init to build and measure a circle path, set the duration in seconds, then call start. Each
 * frame, doDraw reads the progress the inner animation last stored.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.syderio.ui.animations.Animation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

public class TimerCProgress extends PkSprite implements IEventListener {
	private int rectWidth;
	private int rectHeight;
	private int stoke;
	private int corner = 30;
	private int color = Color.argb(0XFF, 0XFF, 0XFF, 0);
	private Path path = new Path();  
	private PathMeasure pathMeasure = new PathMeasure();
	private TimerAnimation timerAnimation;
	private int duration;

	public TimerCProgress(GameUi gameUi) {
		super(gameUi);
		timerAnimation = new TimerAnimation(gameUi, this);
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
		this.duration = duration * 1000;
		timerAnimation.setAnimationTime(this.duration);
	}

	public void init() {
		path = new Path();
		// The circle is centred on (0,0) with radius rectWidth/2 - stoke/2, so the outer edge of
		// the stroke meets the sprite width: a width of 100 and a stroke of 10 give a radius of
		// 45.
		path.addCircle(0, 0, rectWidth / 2 - stoke / 2, Path.Direction.CCW);
		path.close();
		pathMeasure.setPath(path, false);
		setSize(rectWidth, rectHeight);
	}

	@Override
	protected void doDraw(Canvas canvas) {
		if (timerAnimation.isRunning()) {
			float interpolatedTime = timerAnimation.interpolatedTime;
			interpolatedTime = 1 - interpolatedTime;
			color = Color.argb(0XFF, 0XFF, (int) (0XFF * interpolatedTime), 0);
			Paint paint = new Paint();
			Path ttt = new Path();
			// Copies the remaining fraction of the circumference, measured from the start of the
			// path; the rotation below places that start at the top.
			pathMeasure.getSegment(0, pathMeasure.getLength() * interpolatedTime, ttt, true);
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setStrokeWidth(stoke);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Moves the origin to the sprite centre because the circle was built around (0,0);
			// this translation is outside the save below, and PkSprite.onDraw's own save and
			// restore undo it after doDraw.
			canvas.translate(rect.x + rectWidth / 2, rect.y + rectHeight / 2);
			// Because the save comes after the translate, restoreToCount undoes only the rotation.
			int id=canvas.save();
			// start the arc at the top of the circle
			canvas.rotate(-90);
			canvas.drawPath(ttt, paint);
			canvas.restoreToCount(id);
		}
	}

	private class TimerAnimation extends Animation {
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
