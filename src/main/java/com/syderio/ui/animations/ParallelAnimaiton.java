/*
 * Runs several child animations at once and reports FINISHED after the last of them ends. It never
 * subscribes to ENTER_FRAME itself and only listens for its children's FINISHED events. play,
 * stop, resetTime and dispose are passed on to every child.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;
import com.syderio.ui.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 并行动画。
 * 
 */
public class ParallelAnimaiton extends Animation {
	private List<Animation> animations = new ArrayList<Animation>();

	public ParallelAnimaiton(GameUi gameUi, PkSprite target) {
		super(gameUi, target);
	}

	/**
	 * 添加动画。
	 * 
	 * @param animation
	 *            动画对象。
	 */
	public void addAnimation(Animation animation) {
		animations.add(animation);
		animation.addEventListener("FINISHED", this);
	}

	/**
	 * 停止所有的动画并清空动画队列。
	 */
	public void stopAndClear() {
		stop();
		for (Animation animation : animations) {
			animation.removeEventListener("FINISHED", this);
		}
		animations.clear();
	}

	@Override
	public void setAnimationTime(long time) {
		// Only children already added receive the duration; children added later keep their own.
		super.setAnimationTime(time);
		for (Animation ani : animations)
			ani.setAnimationTime(time);
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		if ("FINISHED".equals(event.getType())) {
			boolean allfinish = true;
			// A finished child has already stopped before dispatching, so its isRunning is false
			// here.
			for (Animation ani : animations) {
				if (ani.isRunning()) {
					allfinish = false;
					break;
				}
			}
			if (allfinish) {
				isRunning = false;
				dispatchEvent(finishListener);
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onEnterFrame(float percent) {

	}

	@Override
	public void stop() {
		isRunning = false;
		for (Animation ani : animations)
			ani.stop();
	}

	@Override
	protected void resetTime() {
		for (Animation ani : animations) {
			ani.resetTime();
		}
	}

	@Override
	public void play() {
		// With no children, the container stays not running and never dispatches FINISHED.
		if (animations.size() == 0)
			return;
		for (Animation ani : animations) {
			ani.play();
		}
		isRunning = true;
	}

	@Override
	public void dispose() {
		super.dispose();
		stop();
		for (Animation ani : animations) {
			ani.dispose();
		}
	}
}
