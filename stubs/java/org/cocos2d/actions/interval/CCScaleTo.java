// Stand-in for cocos2d's CCScaleTo: scales a node evenly to a scale.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float end;
	private float start;

	protected CCScaleTo(float d, float end) {
		super(d);
		this.end = end;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		// Both axes start from scaleX, so a node with unequal X and Y scales loses its Y start;
		// cocos2d starts each axis from its own scale.
		start = node.getScale();
	}

	@Override
	public void update(float t) {
		target.setScale(start + (end - start) * t);
	}
}
