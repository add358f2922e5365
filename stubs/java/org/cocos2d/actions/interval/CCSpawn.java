// Stand-in for cocos2d's CCSpawn: runs two actions at the same time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction one, two;

	protected CCSpawn(CCAction one, CCAction two) {
		super(Math.max(one.getDuration(), two.getDuration()));
		this.one = one;
		this.two = two;
	}

	/**
	 * Only two actions here; cocos2d's CCSpawn.actions accepts a first action and any number more.
	 */
	public static CCSpawn actions(CCAction one, CCAction two) {
		return new CCSpawn(one, two);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		one.startWithTarget(node);
		two.startWithTarget(node);
	}

	@Override
	public void update(float t) {
		float e = t * duration;
		one.update(one.getDuration() <= 0 ? 1 : Math.min(1, e / one.getDuration()));
		two.update(two.getDuration() <= 0 ? 1 : Math.min(1, e / two.getDuration()));
	}
}
