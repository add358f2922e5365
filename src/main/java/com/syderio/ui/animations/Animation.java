/*
 * Times a frame-driven animation. play stamps a start and finish time and subscribes to the game
 * view's ENTER_FRAME events. Each frame turns elapsed wall-clock time into a progress fraction for
 * the subclass's onEnterFrame. At the end, the animation unsubscribes and dispatches FINISHED. The
 * duration must be set first, since play and resetTime throw while it is still -1.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.EventDispatcher;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.UiEvent;

/**
 * 动画基类。
 * 
 */
public abstract class Animation extends EventDispatcher implements IEventListener {
	// 动画起始时间
	protected long startingTime;
	// 结束时间
	protected long finishAnimationTime;
	// 游戏创建的时候绑定的视图。
	protected GameUi gameView;
	// 动画播放完成事件
	protected UiEvent finishListener;
	// 是否正在播放中
	protected boolean isRunning = false;
	// 动画执行的总时间。
	protected long totalTime = -1;
	// 当前时间，只存当前播放动画的百分比 0-1之间的数。
	protected float interpolatedTime;
	// 动画的对象。
	protected PkSprite target;

	/**
	 * 构造函数
	 * 
	 * @param gameUi
	 *            gameView对象
	 * @param sprite
	 *            动画的目标对象。
	 */
	public Animation(GameUi gameUi, PkSprite sprite) {
		this.gameView = gameUi;
		setTarget(sprite);
		setIdentity("Animation");
		finishListener = new UiEvent("FINISHED");
	}

	/**
	 * 获得一个0-1之间表示当前动画时间百分比的数字。
	 * 
	 * @return 当前时间百分比。
	 */
	public float getInterpolatedTime() {
		return interpolatedTime;
	}

	/**
	 * A finish time of 0 means a zero duration: the subclass gets one frame at 0 and the animation
	 * finishes at once. Otherwise, with 500 ms starting at 1000, a frame at 1250 gives 0.5. A late
	 * frame at 1600 gives 1.2, so subclasses must treat anything at or above 1 as the end.
	 */
	private boolean onGettingUiEvent(UiEvent event) {
		boolean rc = true;
		if ("ENTER_FRAME".equals(event.getType())) {
			if (finishAnimationTime == 0) {
				onEnterFrame(0);
			}
			else {
				float percent = (System.currentTimeMillis() - startingTime)
						/ (float) (finishAnimationTime - startingTime);
				onEnterFrame(percent);
				this.interpolatedTime = percent;
				if (percent < 1) {
					return rc;
				}
			}
			// Stopping before dispatching means listeners already see isRunning as false, which
			// the container animations check.
			stop();
			dispatchEvent(finishListener);
		}
		else {
			rc = false;
		}
		return rc;
	}

	@Override
	public String getIdentity() {
		return id;
	}

	/**
	 * 获得动画的目标对象。
	 * 
	 * @return 对象
	 */
	public PkSprite getTarget() {
		return target;
	}

	/**
	 * 动画是否正在播放。
	 * 
	 * @return true如果正在播放。
	 */
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * The event must be a UiEvent; only ENTER_FRAME is handled and other types return false.
	 */
	public boolean onReceivingEvent(Event event) {
		return onGettingUiEvent((UiEvent) event);
	}

	/**
	 * 开始播放动画。
	 */
	public void play() {
		if (totalTime == -1) {
			throw new IllegalArgumentException(
					"Must set animationTime before running animation");
		}
		isRunning = true;
		gameView.addEventListener("ENTER_FRAME", this);
		// Zero marks a zero-length run, which finishes on the first frame.
		finishAnimationTime = 0;
		if (totalTime != 0) {
			startingTime = System.currentTimeMillis();
			finishAnimationTime = totalTime + startingTime;
		}
	}

	/**
	 * Restarts the clock without subscribing to ENTER_FRAME again; a zero duration leaves the
	 * times and the running flag unchanged.
	 */
	protected void resetTime() {
		if (totalTime == -1) {
			throw new IllegalArgumentException(
					"Must set animationTime before running animation");
		}
		if (totalTime != 0) {
			isRunning = true;
			startingTime = System.currentTimeMillis();
			finishAnimationTime = totalTime + startingTime;
		}
	}

	public void setAnimationTime(long time) {
		totalTime = time;
	}

	/**
	 * 设置目标。
	 * 
	 * @param target
	 *            对象。
	 */
	public void setTarget(PkSprite target) {
		this.target = target;
	}

	public void stop() {
		isRunning = false;
		gameView.removeEventListener("ENTER_FRAME", this);
		startingTime = 0;
		finishAnimationTime = 0;
	}

	public void dispose() {
		super.dispose();
		gameView.removeEventListener("ENTER_FRAME", this);
	}

	protected abstract void onEnterFrame(float percent);

}
