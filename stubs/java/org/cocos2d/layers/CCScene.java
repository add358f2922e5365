// Stand-in for the customised cocos2d's CCScene: the root node the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	protected CCScene() {
		setAnchorPoint(0, 0);
	}

	public static CCScene node_2() {
		return new CCScene();
	}
}
