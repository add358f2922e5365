// Stand-in for AndEngine's Engine: holds camera, scene and managers and runs the update loop (no GL). onUpdate(seconds)
package org.andengine.engine;
// may be called directly; while started, a main-looper Handler ticks it. Touches from the render view reach the HUD/scene
// in camera coordinates.

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	protected final EngineOptions mEngineOptions;
	protected final Camera mCamera;
	protected Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager;
	private final SoundManager mSoundManager;
	/**
	 * AndEngine runs its updates on a separate update thread rather than through a main-thread
	 * Handler like this one.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private boolean mDestroyed;
	private long mLastTick;
	private float mSecondsElapsedTotal;
	private int mSurfaceWidth, mSurfaceHeight;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) return;
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			onUpdate(seconds);
			if (mRunning) mHandler.postDelayed(this, getUpdateIntervalMillis());
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	protected long getUpdateIntervalMillis() { return 16; }

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public float getSecondsElapsedTotal() { return mSecondsElapsedTotal; }
	public int getSurfaceWidth() { return mSurfaceWidth; }
	public int getSurfaceHeight() { return mSurfaceHeight; }

	public MusicManager getMusicManager() {
		if (mMusicManager == null) throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (mSoundManager == null) throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		return mSoundManager;
	}

	public synchronized void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public synchronized void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
	public synchronized void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void runOnUpdateThread(Runnable pRunnable) { runOnUpdateThread(pRunnable, true); }

	/**
	 * pOnlyWhenEngineRunning is ignored here: every runnable waits for the next onUpdate, so none
	 * runs while the engine is stopped unless onUpdate is called directly, whereas in AndEngine a
	 * false flag lets the runnable run even while the engine is paused.
	 */
	public void runOnUpdateThread(Runnable pRunnable, boolean pOnlyWhenEngineRunning) {
		synchronized (mUpdateThreadRunnables) { mUpdateThreadRunnables.add(pRunnable); }
	}

	public boolean isRunning() { return mRunning; }

	public synchronized void start() {
		if (mRunning || mDestroyed) return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, getUpdateIntervalMillis());
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void onDestroy() {
		stop();
		mDestroyed = true;
		if (mMusicManager != null) mMusicManager.releaseAll();
		if (mSoundManager != null) mSoundManager.releaseAll();
		mTextureManager.clear();
		mFontManager.clear();
	}

	/**
	 * Takes the elapsed time as float seconds, whereas AndEngine's Engine.onUpdate takes elapsed
	 * nanoseconds as a long.
	 */
	public void onUpdate(float pSecondsElapsed) {
		mSecondsElapsedTotal += pSecondsElapsed;
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable r : runnables) r.run();
		ArrayList<IUpdateHandler> handlers;
		synchronized (this) { handlers = new ArrayList<IUpdateHandler>(mUpdateHandlers); }
		for (IUpdateHandler h : handlers) {
			boolean still;
			synchronized (this) { still = mUpdateHandlers.contains(h); }
			if (still) h.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
		if (mCamera != null) mCamera.onUpdate(pSecondsElapsed);
	}

	public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight) {
		mSurfaceWidth = pSurfaceWidth;
		mSurfaceHeight = pSurfaceHeight;
		if (mCamera != null) mCamera.setSurfaceSize(0, 0, pSurfaceWidth, pSurfaceHeight);
	}

	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		if (mCamera == null) return false;
		int w = pView.getWidth() > 0 ? pView.getWidth() : mSurfaceWidth, h = pView.getHeight() > 0 ? pView.getHeight() : mSurfaceHeight;
		if (w <= 0 || h <= 0) return false;
		float left = mCamera.getXMin(), right = mCamera.getXMax(), bottom = mCamera.getYMin(), top = mCamera.getYMax();
		if (mEngineOptions.getResolutionPolicy() instanceof CropResolutionPolicy) {
			CropResolutionPolicy crop = (CropResolutionPolicy) mEngineOptions.getResolutionPolicy();
			left = mCamera.getXMin() + crop.getLeft(); right = mCamera.getXMin() + crop.getRight();
			bottom = mCamera.getYMin() + crop.getBottom(); top = mCamera.getYMin() + crop.getTop();
		}
		float x = left + pMotionEvent.getX() / w * (right - left);
		float y = top - pMotionEvent.getY() / h * (top - bottom);
		TouchEvent event = TouchEvent.obtain(x, y, pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(pMotionEvent.getActionIndex()), pMotionEvent);
		return onTouchEvent(event);
	}

	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		if (mCamera != null && mCamera.hasHUD() && mCamera.getHUD().onSceneTouchEvent(pTouchEvent)) return true;
		return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
	}
}
