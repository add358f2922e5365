// Stand-in for the customised cocos2d's CCFadeOut: takes a node's opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCFadeOut extends CCAction {
	protected CCFadeOut(float d) {
		super(d);
	}

	public static CCFadeOut action_3(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (255 * (1 - t)));
	}
}
