/*
 * Holds a fixed duration without changing its target, so it can serve as a timed gap. Its
 * constructor sets the duration, so play does not throw unless the given time is -1.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;
import com.syderio.ui.event.Event;

/**
 * 不做任何事情的动画。
 * 
 */
public class NopAnimation extends Animation {

	/**
	 * 有animationTime的构造函数。
	 * 
	 * @param gameUi
	 *            gameView对象
	 * @param pk
	 *            动画的目标
	 * @param time
	 *            动画执行时间
	 */
	public NopAnimation(GameUi gameUi, PkSprite pk, long time) {
		super(gameUi, pk);
		this.setAnimationTime(time);
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		return super.onReceivingEvent(event);
	}

	@Override
	protected void onEnterFrame(float percent) {

	}
}
