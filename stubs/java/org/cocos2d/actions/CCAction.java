// Stand-in for cocos2d's action base: runs on a node over a duration (seconds); update(t) gets the elapsed
// fraction 0..1 from the director's clock.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected final float duration;
	protected CCNode target;
	private float elapsed;
	private boolean firstStep = true;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void startWithTarget(CCNode node) {
		target = node;
		elapsed = 0;
		firstStep = true;
	}

	public void step(float dt) {
		if (firstStep) {
			firstStep = false;
		} else {
			elapsed += dt;
		}
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	public abstract void update(float t);
}
