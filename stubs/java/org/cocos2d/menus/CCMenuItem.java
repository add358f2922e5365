// Stand-in for cocos2d's CCMenuItem: a node that calls target.selector(Object sender) by name when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

import java.lang.reflect.Method;

public class CCMenuItem extends CCNode {
	protected final Object target;
	protected final String selector;
	protected boolean isSelected;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void selected() {
		isSelected = true;
	}

	public void unselected() {
		isSelected = false;
	}

	public void activate() {
		// No enabled flag is checked, whereas cocos2d's activate does nothing for a disabled item.
		if (target == null || selector == null) return;
		try {
			Method m = target.getClass().getMethod(selector, Object.class);
			m.invoke(target, this);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
