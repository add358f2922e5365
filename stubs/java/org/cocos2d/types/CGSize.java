// Stand-in for cocos2d's CGSize: a width and a height.
package org.cocos2d.types;

public class CGSize {
	public float width;
	public float height;
}
