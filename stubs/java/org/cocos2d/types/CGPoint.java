// Stand-in for cocos2d's CGPoint: a point (x, y) in cocos2d's coordinates (origin bottom-left, y up).
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public static CGPoint ccp(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
