// Stand-in for cocos2d's CCMenuItemSprite: a menu item showing its normal sprite, or the selected one while pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCMenuItemSprite extends CCMenuItem {
	protected final CCSprite normal;
	protected final CCSprite pressed;

	protected CCMenuItemSprite(CCSprite normal, CCSprite pressed, Object target, String selector) {
		super(target, selector);
		this.normal = normal;
		this.pressed = pressed;
		CGRect r = normal.getBoundingBox();
		width = r.size.width;
		height = r.size.height;
		normal.setAnchorPoint(0, 0);
		normal.setPosition(0, 0);
		addChild(normal);
		if (pressed != null) {
			pressed.setAnchorPoint(0, 0);
			pressed.setPosition(0, 0);
			pressed.setVisible(false);
			addChild(pressed);
		}
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite pressed, Object target, String selector) {
		return new CCMenuItemSprite(normal, pressed, target, selector);
	}

	@Override
	public void selected() {
		super.selected();
		if (pressed != null) {
			normal.setVisible(false);
			pressed.setVisible(true);
		}
	}

	@Override
	public void unselected() {
		super.unselected();
		normal.setVisible(true);
		if (pressed != null) pressed.setVisible(false);
	}

	@Override
	public void setOpacity(int o) {
		super.setOpacity(o);
		for (CCNode c : getChildren()) c.setOpacity(o);
	}
}
