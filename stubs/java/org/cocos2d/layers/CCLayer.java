// Stand-in for cocos2d's CCLayer: a node that can take touches (ccTouchesBegan/Moved/Ended) and call its own
// methods by name on the director's clock (schedule).
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CCLayer extends CCNode {
	private boolean touchEnabled;
	private final LinkedHashMap<String, float[]> scheduled = new LinkedHashMap<String, float[]>();

	public CCLayer() {
		setAnchorPoint(0, 0);
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	/** Calls this layer's public method name(float dt) every interval seconds while the scene runs. */
	public void schedule(String name, float interval) {
		scheduled.put(name, new float[] { interval, 0 });
	}

	public void unschedule(String name) {
		scheduled.remove(name);
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	/** Runs the due scheduled methods of every layer under node. */
	public static void tickScheduled(CCNode node, float dt) {
		if (node instanceof CCLayer) {
			CCLayer l = (CCLayer) node;
			for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(l.scheduled.entrySet())) {
				float[] t = e.getValue();
				t[1] += dt;
				if (t[1] < t[0]) continue;
				float elapsed = t[1];
				t[1] = 0;
				try {
					Method m = l.getClass().getMethod(e.getKey(), float.class);
					m.invoke(l, elapsed);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					throw new RuntimeException(ex.getCause());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}
		for (CCNode c : node.getChildren()) tickScheduled(c, dt);
	}

	/** Gives a touch (x, y in scene coordinates) to the menus and touch-enabled layers, topmost first. */
	public static boolean dispatchTouch(CCNode node, MotionEvent event, float x, float y) {
		ArrayList<CCNode> kids = node.getChildren();
		for (int i = kids.size() - 1; i >= 0; i--) {
			if (dispatchTouch(kids.get(i), event, x, y)) return true;
		}
		if (node instanceof CCMenu) return ((CCMenu) node).touch(event, x, y);
		if (node instanceof CCLayer && ((CCLayer) node).touchEnabled) {
			CCLayer l = (CCLayer) node;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return l.ccTouchesBegan(event);
			case MotionEvent.ACTION_MOVE:
				return l.ccTouchesMoved(event);
			case MotionEvent.ACTION_UP:
			// A cancel goes to ccTouchesEnded here; cocos2d sends it to ccTouchesCancelled.
			case MotionEvent.ACTION_CANCEL:
				return l.ccTouchesEnded(event);
			}
		}
		return false;
	}
}
