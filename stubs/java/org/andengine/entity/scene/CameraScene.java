// Stand-in for AndEngine's CameraScene: a scene bound to a camera (touches arrive in camera coordinates).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() { this(null); }
	public CameraScene(Camera pCamera) { mCamera = pCamera; }

	public Camera getCamera() { return mCamera; }
	public void setCamera(Camera pCamera) { mCamera = pCamera; }

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mCamera == null) return false;
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		pSceneTouchEvent.set(x - mCamera.getXMin(), y - mCamera.getYMin());
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		pSceneTouchEvent.set(x, y);
		return handled;
	}
}
