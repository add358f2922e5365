// Stand-in for cocos2d's CCMenu: a layer of menu items; a touch that goes down and up on one visible item
// activates it. Like cocos2d, a new menu stands at the screen's centre until moved.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem tracked;

	protected CCMenu(CCMenuItem... items) {
		for (CCMenuItem item : items) addChild(item);
		android.app.Activity a = CCDirector.sharedDirector().getActivity();
		if (a != null) {
			android.util.DisplayMetrics dm = a.getResources().getDisplayMetrics();
			setPosition(dm.widthPixels / 2f, dm.heightPixels / 2f);
		}
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	private CCMenuItem itemAt(float x, float y) {
		CGPoint p = convertToNodeSpace(x, y);
		java.util.ArrayList<CCNode> kids = getChildren();
		for (int i = kids.size() - 1; i >= 0; i--) {
			CCNode n = kids.get(i);
			if (!(n instanceof CCMenuItem) || !n.isVisible()) continue;
			CGRect r = n.getBoundingBox();
			if (p.x >= r.origin.x && p.x <= r.origin.x + r.size.width && p.y >= r.origin.y && p.y <= r.origin.y + r.size.height)
				return (CCMenuItem) n;
		}
		return null;
	}

	public boolean touch(MotionEvent event, float x, float y) {
		if (!isVisible()) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracked = itemAt(x, y);
			if (tracked == null) return false;
			tracked.selected();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A move never changes which item is highlighted, unlike cocos2d, which unselects the
			// item the finger leaves and selects the one now under it.
			return tracked != null;
		case MotionEvent.ACTION_UP:
			if (tracked == null) return false;
			CCMenuItem item = tracked;
			tracked = null;
			item.unselected();
			if (itemAt(x, y) == item) item.activate();
			return true;
		default:
			if (tracked != null) tracked.unselected();
			tracked = null;
			return false;
		}
	}
}
