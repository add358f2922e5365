// Stand-in for cocos2d's CGRect: an origin and a size.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin = CGPoint.ccp(0, 0);
	public CGSize size = new CGSize();
}
