// Stand-in for the customised cocos2d's CCDirector: runs one scene in a CCGLSurfaceView, ticks its actions and
// scheduled methods on the main thread at the animation interval and redraws the view; passes touches on.
package org.cocos2d.nodes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

public class CCDirector {
	public static Activity theApp;
	private static CCDirector instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CCGLSurfaceView view;
	private CCScene scene;
	private float interval = 1f / 60;
	private boolean paused;
	private long last;
	private final Runnable loop = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - last) / 1000f;
			last = now;
			if (!paused && scene != null) {
				((CCNode) scene).step(dt);
				CCLayer.tickScheduled(scene, dt);
				if (view != null) view.invalidate();
			}
			if (scene != null) handler.postDelayed(this, (long) (interval * 1000));
		}
	};

	public static synchronized CCDirector sharedDirector() {
		if (instance == null) instance = new CCDirector();
		return instance;
	}

	public Activity getActivity() {
		return theApp;
	}

	public void setScreenSize(int w, int h) {
	}

	public void attachInView(CCGLSurfaceView v) {
		view = v;
		v.setDirector(this);
		theApp = (Activity) v.getContext();
	}

	/**
	 * This and the next two setters do nothing here; cocos2d applies the orientation, the FPS
	 * display and the projection.
	 */
	public void setDeviceOrientation(int o) {
	}

	public void setDisplayFPS(boolean b) {
	}

	public void setProjection(int p) {
	}

	public void setAnimationInterval(float seconds) {
		interval = seconds;
	}

	public void runWithScene(CCScene s) {
		scene = s;
		s.onEnter();
		last = SystemClock.uptimeMillis();
		handler.removeCallbacks(loop);
		handler.post(loop);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		last = SystemClock.uptimeMillis();
	}

	public void end() {
		handler.removeCallbacks(loop);
		if (scene != null) scene.onExit();
		scene = null;
		view = null;
		instance = null;
	}

	/** Saves the current picture of the scene as dir + name (PNG) and tells the observer. */
	public void screenShot(String dir, String name, ScreenShotObserver ob) {
		try {
			Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bmp), view.getHeight());
			new File(dir).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			ob.snapFinish();
		} catch (Exception e) {
			ob.snapFailed();
		}
	}

	/** Draws the scene with cocos2d's origin at the bottom-left of a canvas of the given height. */
	public void draw(Canvas canvas, int height) {
		if (scene == null) return;
		canvas.save();
		canvas.translate(0, height);
		((CCNode) scene).visit(canvas, 255);
		canvas.restore();
	}

	public void touch(MotionEvent event, int height) {
		if (scene != null) CCLayer.dispatchTouch(scene, event, event.getX(), height - event.getY());
	}

	void collectTextures(Set<CCTexture2D> used) {
		if (scene != null) ((CCNode) scene).collectTextures(used);
	}
}
