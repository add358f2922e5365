// Stand-in for cocos2d's CCMenuItemImage: a CCMenuItemSprite made from two image paths.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	protected CCMenuItemImage(CCSprite normal, CCSprite pressed, Object target, String selector) {
		super(normal, pressed, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), selected == null ? null : CCSprite.sprite(selected), target, selector);
	}
}
