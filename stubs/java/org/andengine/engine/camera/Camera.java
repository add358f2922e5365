// Stand-in for AndEngine's Camera: the visible world rectangle, the surface size and the HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.input.touch.TouchEvent;

public class Camera {
	protected float mXMin, mXMax, mYMin, mYMax;
	protected int mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight;
	protected HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		set(pX, pY, pX + pWidth, pY + pHeight);
		// This stub starts the surface size at the camera's width and height. AndEngine's Camera
		// constructor sets only the world bounds and leaves the surface size to the engine's later
		// setSurfaceSize call.
		mSurfaceWidth = (int) pWidth;
		mSurfaceHeight = (int) pHeight;
	}

	public void set(float pXMin, float pYMin, float pXMax, float pYMax) { mXMin = pXMin; mYMin = pYMin; mXMax = pXMax; mYMax = pYMax; }
	public float getXMin() { return mXMin; }
	public float getXMax() { return mXMax; }
	public float getYMin() { return mYMin; }
	public float getYMax() { return mYMax; }
	public float getWidth() { return mXMax - mXMin; }
	public float getHeight() { return mYMax - mYMin; }
	public float getCenterX() { return (mXMin + mXMax) * 0.5f; }
	public float getCenterY() { return (mYMin + mYMax) * 0.5f; }

	public void setCenter(float pCenterX, float pCenterY) {
		float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		set(mXMin + dx, mYMin + dy, mXMax + dx, mYMax + dy);
	}

	public HUD getHUD() { return mHUD; }
	public boolean hasHUD() { return mHUD != null; }

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) pHUD.setCamera(this);
	}

	public int getSurfaceX() { return mSurfaceX; }
	public int getSurfaceY() { return mSurfaceY; }
	public int getSurfaceWidth() { return mSurfaceWidth; }
	public int getSurfaceHeight() { return mSurfaceHeight; }

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		mSurfaceX = pSurfaceX; mSurfaceY = pSurfaceY; mSurfaceWidth = pSurfaceWidth; mSurfaceHeight = pSurfaceHeight;
	}

	// Scene point to surface pixels (y down), the inverse of the engine's touch mapping.
	public void convertSceneToSurfaceTouchEvent(TouchEvent pSceneTouchEvent, int pSurfaceWidth, int pSurfaceHeight) {
		pSceneTouchEvent.set((pSceneTouchEvent.getX() - mXMin) / getWidth() * pSurfaceWidth, (mYMax - pSceneTouchEvent.getY()) / getHeight() * pSurfaceHeight);
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null) mHUD.onUpdate(pSecondsElapsed);
	}
}
