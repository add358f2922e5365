/*
 * Sprite that holds an ordered list of children. It draws them in list order and offers touches in
 * reverse order, so the last child added is drawn on top and gets the first chance at a touch.
 * Moves, scales and dispose pass down to every child, and a touch no child consumes falls back to
 * the group's own sprite handling.
 */
package com.syderio.ui;

import android.graphics.Canvas;

import com.syderio.ui.event.TouchEvent;

import java.util.ArrayList;

public class PkGroup extends PkSprite {

	/**
	 * List order is the stacking order: index 0 is drawn first, at the bottom.
	 */
	ArrayList<PkSprite> components = new ArrayList<PkSprite>();

	public PkGroup(GameUi gameUi, float width, float height) {
		super(gameUi);
		touchable = false;
		setSize(width, height);
	}

	public PkGroup(GameUi gameUi) {
		// With no size given, the bounds are Float.MAX_VALUE in both directions.
		this(gameUi, Float.MAX_VALUE, Float.MAX_VALUE);
	}
	
	public void addChild(PkSprite component) {
		// Null and duplicate children are ignored, so a child is never listed twice.
		if ( component != null && !components.contains(component) ) {
			components.add(component);
			component.setParent(this);
		}
	}

	public void addChildAt(int index, PkSprite component) {
		if( component != null && !components.contains(component) ){
			components.add(index, component);
			component.setParent(this);
		}
	}
	
	public boolean removeChild(PkSprite component) {
		if (component != null) {
			if (components.remove(component)) {
				component.setParent(null);
				return true;
			}
		}
		return false;
	}

	public PkSprite removeChildAt(int index) throws IndexOutOfBoundsException {
		// An out-of-range index throws from ArrayList before the child's parent is changed.
		PkSprite component = components.remove(index);
		if (component != null) {
			component.setParent(null);
		}
			
		return component;
	}
	
	public void bringToFront(PkSprite com) {
		if (com.getParent() != this) {
			throw new IllegalArgumentException("Can't ask group that is not the parent of the child to bring him to front");
		}
		// Removing and re-adding puts the child at the end of the list, so it is drawn last and
		// gets touches first.
		this.removeChild(com);
		this.addChild(com);
	}

	public PkSprite getChildAt(int pos) {
		return components.get(pos);
	}

	public int numOfChildren() {
		return components.size();
	}

	protected void doDraw(Canvas canvas) {
		for (int i = 0; i < components.size(); i++) {
			components.get(i).onDraw(canvas);
		}
	}

	public boolean onTouch(TouchEvent event) {

		if ( isVisible) {

			boolean consumed = false;
			// The first child that consumes the touch ends the loop, and lower children never see
			// it.
			for (int i = components.size() - 1; i >= 0; i--) {
				if (components.get(i).onTouch(event)) {
					consumed = true;
					break;
				}
			}

			if (!consumed) {
				consumed = super.onTouch(event);
			}

			return consumed;
		}

		return false;

	}

	public void moveBy(float dx, float dy) {
		super.moveBy(dx, dy);
		moveChildrenBy(dx, dy);
	}

	public void moveToPoint(float x, float y) {
		float oldX = rect.x;
		float oldY = rect.y;
		super.moveToPoint(x, y);
		// The delta comes from the group's position after the move, so children follow wherever
		// super actually placed the group.
		moveChildrenBy(rect.x - oldX, rect.y - oldY);
	}

	private void moveChildrenBy(float dx, float dy) {

		// A repaint is requested only when the position really changed.
		if (dx != 0 || dy != 0) {
			setRepaint();
		}

		for (int i = 0; i < components.size(); i++) {
			components.get(i).moveBy(dx, dy);
		}

	}

	public void scale(float xRatio, float yRatio) {
		super.scale(xRatio, yRatio);

		for (int i = 0; i < components.size(); i++) {
			components.get(i).scale(xRatio, yRatio);
		}
	}

	public void dispose() {
		super.dispose();

		// Every child is disposed, but it stays in the list and keeps this group as its parent.
		for (PkSprite ui : components) {
			ui.dispose();
		}
	}
}
