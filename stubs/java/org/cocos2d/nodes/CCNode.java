// Stand-in for cocos2d's CCNode: the scene-graph node (children by z order, position, anchor, scale, rotation,
// visibility, tag, opacity, colour) that runs its actions on the director's clock and draws itself on a Canvas.
package org.cocos2d.nodes;

import android.graphics.Canvas;

import org.cocos2d.actions.CCAction;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import java.util.ArrayList;
import java.util.Set;

public class CCNode {
	protected final ArrayList<CCNode> children = new ArrayList<CCNode>();
	protected CCNode parent;
	protected int zOrder;
	protected CGPoint position = CGPoint.ccp(0, 0);
	protected float anchorX = 0.5f, anchorY = 0.5f;
	protected float width, height;
	protected float scaleX = 1, scaleY = 1;
	protected float rotation;
	protected boolean visible = true;
	protected int tag = -1;
	protected int opacity = 255;
	protected ccColor3B color = ccColor3B.ccWHITE;
	protected boolean running;
	final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	public ArrayList<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		child.zOrder = z;
		child.parent = this;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) i++;
		children.add(i, child);
		if (running) child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child)) return;
		if (running) child.onExit();
		// Cleanup stops only this node's actions here; cocos2d also unschedules its methods and
		// cleans up its children.
		if (cleanup) child.stopAllActions();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : new ArrayList<CCNode>(children)) removeChild(c, cleanup);
	}

	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children)) c.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children)) c.onExit();
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}

	/** Colour and opacity are read at each draw, so there is nothing more to update. */
	public void updateColor() {
	}

	/** The node's box in its parent's coordinates. */
	public CGRect getBoundingBox() {
		// Rotation is ignored here; cocos2d's box is that of the rotated content.
		CGRect r = new CGRect();
		r.size.width = width * Math.abs(scaleX);
		r.size.height = height * Math.abs(scaleY);
		r.origin = CGPoint.ccp(position.x - anchorX * r.size.width, position.y - anchorY * r.size.height);
		return r;
	}

	/** The point (x, y) of the running scene in this node's own coordinates (rotation ignored). */
	public CGPoint convertToNodeSpace(float x, float y) {
		if (parent != null) {
			CGPoint p = parent.convertToNodeSpace(x, y);
			x = p.x;
			y = p.y;
		}
		return CGPoint.ccp((x - position.x) / (scaleX == 0 ? 1 : scaleX) + anchorX * width,
				(y - position.y) / (scaleY == 0 ? 1 : scaleY) + anchorY * height);
	}

	public void runAction(CCAction action) {
		action.startWithTarget(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** Advances the actions by dt seconds, then the children's. */
	void step(float dt) {
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			a.step(dt);
			if (a.isDone()) actions.remove(a);
		}
		for (CCNode c : new ArrayList<CCNode>(children)) c.step(dt);
	}

	void collectTextures(Set<CCTexture2D> used) {
		CCTexture2D t = getTextureOrNull();
		if (t != null) used.add(t);
		for (CCNode c : children) c.collectTextures(used);
	}

	CCTexture2D getTextureOrNull() {
		return null;
	}

	/** Draws the node and its children; the canvas origin is the parent's bottom-left, y going down. */
	void visit(Canvas canvas, int parentOpacity) {
		if (!visible) return;
		canvas.save();
		canvas.translate(position.x, -position.y);
		canvas.rotate(rotation);
		canvas.scale(scaleX, scaleY);
		canvas.translate(-anchorX * width, anchorY * height);
		int alpha = opacity * parentOpacity / 255;
		draw(canvas, alpha);
		for (CCNode c : new ArrayList<CCNode>(children)) c.visit(canvas, this instanceof CCSprite ? alpha : parentOpacity);
		canvas.restore();
	}

	/** Draws this node's own content in the box (0, -height)..(width, 0). */
	protected void draw(Canvas canvas, int alpha) {
	}
}
