// Stand-in for cocos2d's CCSequence: runs one action, then the other.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction one, two;
	private boolean second;

	protected CCSequence(CCAction one, CCAction two) {
		super(one.getDuration() + two.getDuration());
		this.one = one;
		this.two = two;
	}

	/**
	 * Takes exactly two actions, where cocos2d's CCSequence.actions accepts a first action and any
	 * number more.
	 */
	public static CCSequence actions(CCAction one, CCAction two) {
		return new CCSequence(one, two);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		second = false;
		one.startWithTarget(node);
	}

	@Override
	public void update(float t) {
		float split = duration <= 0 ? 1 : one.getDuration() / duration;
		if (!second) {
			one.update(split <= 0 ? 1 : Math.min(1, t / split));
			if (t < split) return;
			second = true;
			two.startWithTarget(target);
		}
		two.update(split >= 1 ? 1 : (t - split) / (1 - split));
	}
}
