// Stand-in for the customised cocos2d's CCDelayTime: waits, changing nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCDelayTime extends CCAction {
	protected CCDelayTime(float d) {
		super(d);
	}

	public static CCDelayTime action_3(float d) {
		return new CCDelayTime(d);
	}

	@Override
	public void update(float t) {
	}
}
