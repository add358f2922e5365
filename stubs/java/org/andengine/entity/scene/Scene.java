// Stand-in for AndEngine's Scene: root entity with touch areas (scene coordinates), a child scene and queued runnables.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;

public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	/**
	 * Draw modality and the background flags are only stored, since this stub draws nothing;
	 * AndEngine's Scene skips its own background and children when a child scene is modal for
	 * drawing.
	 */
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	protected SmartList<ITouchArea> mTouchAreas = new SmartList<ITouchArea>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	/**
	 * Stored and returned but never read by onSceneTouchEvent in this stub; AndEngine's Scene uses
	 * it to keep sending later events to the scene touch listener that handled the action down.
	 */
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() { super(); }

	public IBackground getBackground() { return mBackground; }
	public void setBackground(IBackground pBackground) { mBackground = pBackground; }
	public boolean isBackgroundEnabled() { return mBackgroundEnabled; }
	public void setBackgroundEnabled(boolean pEnabled) { mBackgroundEnabled = pEnabled; }
	public void setOnAreaTouchTraversalBackToFront() { mOnAreaTouchTraversalBackToFront = true; }
	public void setOnAreaTouchTraversalFrontToBack() { mOnAreaTouchTraversalBackToFront = false; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mTouchAreaBindingOnActionDownEnabled = pEnabled; }
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) { mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled; }
	public boolean isOnSceneTouchListenerBindingOnActionDownEnabled() { return mOnSceneTouchListenerBindingOnActionDownEnabled; }
	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public IOnSceneTouchListener getOnSceneTouchListener() { return mOnSceneTouchListener; }

	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { mTouchAreas.clear(); }
	public SmartList<ITouchArea> getTouchAreas() { return mTouchAreas; }

	public Scene getParentScene() { return mParentScene; }
	public void setParentScene(Scene pParentScene) { mParentScene = pParentScene; }
	public boolean hasChildScene() { return mChildScene != null; }
	public Scene getChildScene() { return mChildScene; }
	public void setChildSceneModal(Scene pChildScene) { setChildScene(pChildScene, true, true, true); }
	public void setChildScene(Scene pChildScene) { setChildScene(pChildScene, false, false, false); }

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.setParentScene(this);
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() { mChildScene = null; }

	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	public void postRunnable(Runnable pRunnable) {
		synchronized (mRunnables) { mRunnables.add(pRunnable); }
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> run;
		synchronized (mRunnables) {
			run = new ArrayList<Runnable>(mRunnables);
			mRunnables.clear();
		}
		for (Runnable r : run) r.run();
		Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) super.onManagedUpdate(pSecondsElapsed);
		if (child != null) child.onUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene child = mChildScene;
		if (child != null) {
			if (child.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch) return true;
		}
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		if (mTouchAreaBindingOnActionDownEnabled && mBoundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
			ITouchArea bound = mBoundTouchArea;
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) mBoundTouchArea = null;
			float[] l = bound.convertSceneCoordinatesToLocalCoordinates(x, y);
			if (bound.onAreaTouched(pSceneTouchEvent, l[0], l[1])) return true;
		}
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		int n = areas.size();
		for (int k = 0; k < n; k++) {
			ITouchArea area = areas.get(mOnAreaTouchTraversalBackToFront ? k : n - 1 - k);
			if (!area.contains(x, y)) continue;
			float[] l = area.convertSceneCoordinatesToLocalCoordinates(x, y);
			if (area.onAreaTouched(pSceneTouchEvent, l[0], l[1])) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) mBoundTouchArea = area;
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public static interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
