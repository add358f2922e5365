// Stand-in for the customised cocos2d's CCFadeIn: takes a node's opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCFadeIn extends CCAction {
	protected CCFadeIn(float d) {
		super(d);
	}

	public static CCFadeIn action_3(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (255 * t));
	}
}
