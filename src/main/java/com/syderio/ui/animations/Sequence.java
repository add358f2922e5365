/*
 * Plays child animations one after another. currAction indexes the running child, and each child's
 * FINISHED event advances the index and starts the next child. The sequence dispatches its own
 * FINISHED once the index passes the end. Children can only be added while the sequence is
 * stopped.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;
import com.syderio.ui.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画序列。
 * 
 */
public class Sequence extends Animation {
	private List<Animation> animations = new ArrayList<Animation>();
	protected int currAction = 0;

	public Sequence(GameUi gameUi, PkSprite target) {
		super(gameUi, target);
	}

	/**
	 * 添加动画。
	 * 
	 * @param animation
	 *            动画对象。
	 */
	public void addAnimation(Animation animation) {
		if (isRunning) {
			throw new RuntimeException(
					"animation is running, can not add new animation.");
		}
		animations.add(animation);
		animation.addEventListener("FINISHED", this);
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean rc = true;
		if ("FINISHED".equals(event.getType())) {
			if (!isRunning())
				return rc;
			if (currAction < animations.size()) {
				Animation ani = animations.get(currAction);
				if (!ani.isRunning())
					++currAction;
				if (isRunning) {
					while (currAction < animations.size()) {
						ani = animations.get(currAction);
						ani.play();
						// A child that is still not running after play, such as an empty
						// container, is skipped.
						if (ani.isRunning()) {
							break;
						}
						++currAction;
					}
					// Returning false marks the sequence as still in progress; true falls through
					// to finishing it.
					if (currAction < animations.size() || !isRunning()) {
						rc = false;
					}
				}
				else {
					return rc;
				}
			}
			if (rc) {
				stop();
				isRunning = false;
				dispatchEvent(finishListener);
			}
			return rc;
		}
		return false;
	}

	@Override
	protected void onEnterFrame(float percent) {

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
	public void dispose() {

		// Children are disposed before the base dispose removes the ENTER_FRAME listener.
		for (Animation ani : animations) {
			ani.dispose();
		}
		animations.clear();
		super.dispose();
	}

	@Override
	public void play() {
		// Replaying a running sequence stops every child and restarts from the first.
		if (isRunning()) {
			stop();
		}
		if (animations.size() == 0)
			return;
		currAction = 0;
		while (currAction < animations.size()) {
			Animation ani = animations.get(currAction);
			ani.play();
			// If no child runs, the sequence stays not running and dispatches nothing.
			if (ani.isRunning()) {
				isRunning = true;
				return;
			}
			++currAction;
		}
	}

	@Override
	public void stop() {
		isRunning = false;
		for (Animation ani : animations)
			ani.stop();
	}

}
