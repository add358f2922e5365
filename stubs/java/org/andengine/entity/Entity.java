// Stand-in for AndEngine's Entity (anchor-center flavour): keeps position, size, anchor, colour, scale, rotation,
package org.andengine.entity;
// visibility, tag, user data, children and z-order; runs its modifiers and update handlers; draws nothing.

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	public static final int TAG_INVALID = Integer.MIN_VALUE;

	protected boolean mDisposed;
	protected boolean mVisible = true;
	protected boolean mChildrenVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mChildrenIgnoreUpdate;
	protected int mTag = TAG_INVALID;
	protected int mZIndex;
	private Object mUserData;
	protected IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;

	protected final Color mColor = new Color(1, 1, 1, 1);
	protected float mX, mY;
	protected float mWidth, mHeight;
	protected float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	protected float mRotation;
	protected float mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	protected float mLocalRotationCenterX, mLocalRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX = 0.5f, mScaleCenterY = 0.5f;
	protected float mLocalScaleCenterX, mLocalScaleCenterY;

	public Entity() { this(0, 0, 0, 0); }
	public Entity(float pX, float pY) { this(pX, pY, 0, 0); }
	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX; mY = pY; mWidth = pWidth; mHeight = pHeight;
		updateLocalCenters();
	}

	protected void updateLocalCenters() {
		mLocalRotationCenterX = mRotationCenterX * mWidth;
		mLocalRotationCenterY = mRotationCenterY * mHeight;
		mLocalScaleCenterX = mScaleCenterX * mWidth;
		mLocalScaleCenterY = mScaleCenterY * mHeight;
	}

	@Override public boolean isDisposed() { return mDisposed; }
	@Override public void dispose() { mDisposed = true; }
	@Override public boolean isVisible() { return mVisible; }
	@Override public void setVisible(boolean pVisible) { mVisible = pVisible; }
	@Override public boolean isChildrenVisible() { return mChildrenVisible; }
	@Override public void setChildrenVisible(boolean pChildrenVisible) { mChildrenVisible = pChildrenVisible; }
	@Override public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	@Override public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	@Override public boolean isChildrenIgnoreUpdate() { return mChildrenIgnoreUpdate; }
	@Override public void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate) { mChildrenIgnoreUpdate = pChildrenIgnoreUpdate; }
	@Override public int getTag() { return mTag; }
	@Override public void setTag(int pTag) { mTag = pTag; }
	@Override public int getZIndex() { return mZIndex; }
	@Override public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	@Override public Object getUserData() { return mUserData; }
	@Override public void setUserData(Object pUserData) { mUserData = pUserData; }
	@Override public boolean hasParent() { return mParent != null; }
	@Override public IEntity getParent() { return mParent; }
	@Override public void setParent(IEntity pEntity) { mParent = pEntity; }

	@Override public float getX() { return mX; }
	@Override public float getY() { return mY; }
	@Override public void setX(float pX) { mX = pX; }
	@Override public void setY(float pY) { mY = pY; }
	@Override public void setPosition(IEntity pOtherEntity) { setPosition(pOtherEntity.getX(), pOtherEntity.getY()); }
	@Override public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }
	@Override public float getWidthScaled() { return getWidth() * mScaleX; }
	@Override public float getHeightScaled() { return getHeight() * mScaleY; }
	@Override public void setWidth(float pWidth) { mWidth = pWidth; updateLocalCenters(); }
	@Override public void setHeight(float pHeight) { mHeight = pHeight; updateLocalCenters(); }
	@Override public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; updateLocalCenters(); }
	@Override public float getAnchorCenterX() { return mAnchorCenterX; }
	@Override public float getAnchorCenterY() { return mAnchorCenterY; }
	@Override public void setAnchorCenterX(float pAnchorCenterX) { mAnchorCenterX = pAnchorCenterX; }
	@Override public void setAnchorCenterY(float pAnchorCenterY) { mAnchorCenterY = pAnchorCenterY; }
	@Override public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY) { mAnchorCenterX = pAnchorCenterX; mAnchorCenterY = pAnchorCenterY; }

	@Override public float getRotation() { return mRotation; }
	@Override public void setRotation(float pRotation) { mRotation = pRotation; }
	@Override public float getRotationCenterX() { return mRotationCenterX; }
	@Override public float getRotationCenterY() { return mRotationCenterY; }
	@Override public void setRotationCenter(float pX, float pY) { mRotationCenterX = pX; mRotationCenterY = pY; updateLocalCenters(); }
	@Override public boolean isScaled() { return mScaleX != 1 || mScaleY != 1; }
	@Override public float getScaleX() { return mScaleX; }
	@Override public float getScaleY() { return mScaleY; }
	@Override public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
	@Override public void setScaleY(float pScaleY) { mScaleY = pScaleY; }
	@Override public void setScale(float pScale) { mScaleX = pScale; mScaleY = pScale; }
	@Override public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	@Override public void setScaleCenter(float pX, float pY) { mScaleCenterX = pX; mScaleCenterY = pY; updateLocalCenters(); }

	@Override public Color getColor() { return mColor; }
	@Override public float getRed() { return mColor.getRed(); }
	@Override public float getGreen() { return mColor.getGreen(); }
	@Override public float getBlue() { return mColor.getBlue(); }
	@Override public float getAlpha() { return mColor.getAlpha(); }
	@Override public void setColor(Color pColor) { mColor.set(pColor); }
	@Override public void setColor(float pRed, float pGreen, float pBlue) { mColor.set(pRed, pGreen, pBlue); }
	@Override public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) { mColor.set(pRed, pGreen, pBlue, pAlpha); }
	public void setColor(int pARGBPackedInt) { setColor(((pARGBPackedInt >> 16) & 0xFF) / 255f, ((pARGBPackedInt >> 8) & 0xFF) / 255f, (pARGBPackedInt & 0xFF) / 255f, ((pARGBPackedInt >>> 24) & 0xFF) / 255f); }
	@Override public void setAlpha(float pAlpha) { mColor.setAlpha(pAlpha); }

	@Override public int getChildCount() { return mChildren == null ? 0 : mChildren.size(); }
	@Override public IEntity getChildByIndex(int pIndex) { return mChildren == null ? null : mChildren.get(pIndex); }
	@Override public IEntity getFirstChild() { return getChildCount() == 0 ? null : mChildren.get(0); }
	@Override public IEntity getLastChild() { return getChildCount() == 0 ? null : mChildren.get(mChildren.size() - 1); }

	@Override
	public IEntity getChildByTag(int pTag) {
		for (int i = 0; i < getChildCount(); i++) {
			if (mChildren.get(i).getTag() == pTag) return mChildren.get(i);
		}
		return null;
	}

	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'!");
		if (mChildren == null) mChildren = new ArrayList<IEntity>(4);
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachSelf() {
		IEntity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (mChildren == null || !mChildren.remove(pEntity)) return false;
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public void detachChildren() {
		if (mChildren == null) return;
		ArrayList<IEntity> old = new ArrayList<IEntity>(mChildren);
		mChildren.clear();
		for (IEntity e : old) {
			e.setParent(null);
			e.onDetached();
		}
	}

	@Override
	public void sortChildren() {
		if (mChildren == null) return;
		Collections.sort(mChildren, new Comparator<IEntity>() {
			@Override
			public int compare(IEntity a, IEntity b) { return Integer.compare(a.getZIndex(), b.getZIndex()); }
		});
	}

	@Override public void onAttached() { }
	@Override public void onDetached() { }

	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		if (mUpdateHandlers == null) mUpdateHandlers = new ArrayList<IUpdateHandler>(4);
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers != null && mUpdateHandlers.remove(pUpdateHandler); }
	@Override public int getUpdateHandlerCount() { return mUpdateHandlers == null ? 0 : mUpdateHandlers.size(); }
	@Override public void clearUpdateHandlers() { if (mUpdateHandlers != null) mUpdateHandlers.clear(); }

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		if (mEntityModifiers == null) mEntityModifiers = new ArrayList<IEntityModifier>(4);
		mEntityModifiers.add(pEntityModifier);
	}

	@Override public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) { return mEntityModifiers != null && mEntityModifiers.remove(pEntityModifier); }
	@Override public int getEntityModifierCount() { return mEntityModifiers == null ? 0 : mEntityModifiers.size(); }
	@Override public void clearEntityModifiers() { if (mEntityModifiers != null) mEntityModifiers.clear(); }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mEntityModifiers != null && !mEntityModifiers.isEmpty()) {
			for (IEntityModifier m : new ArrayList<IEntityModifier>(mEntityModifiers)) {
				if (!mEntityModifiers.contains(m)) continue;
				m.onUpdate(pSecondsElapsed, this);
				if (m.isFinished() && m.isAutoUnregisterWhenFinished()) mEntityModifiers.remove(m);
			}
		}
		if (mUpdateHandlers != null && !mUpdateHandlers.isEmpty()) {
			for (IUpdateHandler h : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
				if (mUpdateHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
			}
		}
		if (mChildren != null && !mChildrenIgnoreUpdate) {
			for (IEntity c : new ArrayList<IEntity>(mChildren)) c.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mChildrenVisible = true;
		mChildrenIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = 1;
		mScaleY = 1;
		mColor.set(1, 1, 1, 1);
		if (mEntityModifiers != null) for (IEntityModifier m : new ArrayList<IEntityModifier>(mEntityModifiers)) m.reset();
		if (mUpdateHandlers != null) for (IUpdateHandler h : new ArrayList<IUpdateHandler>(mUpdateHandlers)) h.reset();
		if (mChildren != null) for (IEntity c : new ArrayList<IEntity>(mChildren)) c.reset();
	}

	@Override
	public float[] convertLocalCoordinatesToParentCoordinates(float pX, float pY) {
		float w = getWidth(), h = getHeight();
		float x = mScaleCenterX * w + (pX - mScaleCenterX * w) * mScaleX;
		float y = mScaleCenterY * h + (pY - mScaleCenterY * h) * mScaleY;
		if (mRotation != 0) {
			float cx = mRotationCenterX * w, cy = mRotationCenterY * h;
			double a = Math.toRadians(-mRotation);
			float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
			float dx = x - cx, dy = y - cy;
			x = cx + dx * cos - dy * sin;
			y = cy + dx * sin + dy * cos;
		}
		return new float[] { x + mX - mAnchorCenterX * w, y + mY - mAnchorCenterY * h };
	}

	@Override
	public float[] convertParentCoordinatesToLocalCoordinates(float pX, float pY) {
		float w = getWidth(), h = getHeight();
		float x = pX - mX + mAnchorCenterX * w;
		float y = pY - mY + mAnchorCenterY * h;
		if (mRotation != 0) {
			float cx = mRotationCenterX * w, cy = mRotationCenterY * h;
			double a = Math.toRadians(mRotation);
			float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
			float dx = x - cx, dy = y - cy;
			x = cx + dx * cos - dy * sin;
			y = cy + dx * sin + dy * cos;
		}
		if (mScaleX != 0) x = mScaleCenterX * w + (x - mScaleCenterX * w) / mScaleX;
		if (mScaleY != 0) y = mScaleCenterY * h + (y - mScaleCenterY * h) / mScaleY;
		return new float[] { x, y };
	}

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
		float[] p = convertLocalCoordinatesToParentCoordinates(pX, pY);
		return mParent == null ? p : mParent.convertLocalCoordinatesToSceneCoordinates(p[0], p[1]);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return convertParentCoordinatesToLocalCoordinates(p[0], p[1]);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalCoordinatesToSceneCoordinates(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] l = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return l[0] >= 0 && l[0] <= getWidth() && l[1] >= 0 && l[1] <= getHeight();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Every draw step in this stub is an empty body, so nothing is rendered. AndEngine's Entity
	 * applies its translation, rotation and scale here, then draws itself and its visible
	 * children.
	 */
	protected void preDraw(GLState pGLState, Camera pCamera) { }
	protected void draw(GLState pGLState, Camera pCamera) { }
	protected void postDraw(GLState pGLState, Camera pCamera) { }
	protected void applyTranslation(GLState pGLState) { }
	protected void applyRotation(GLState pGLState) { }
	protected void applyScale(GLState pGLState) { }
	protected void onManagedDraw(GLState pGLState, Camera pCamera) { }
	public void onDraw(GLState pGLState, Camera pCamera) { }
}
