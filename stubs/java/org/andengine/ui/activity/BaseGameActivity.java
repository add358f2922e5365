// Stand-in for AndEngine's BaseGameActivity: an Activity that runs the game lifecycle in onCreate (engine options,
package org.andengine.ui.activity;
// engine, content view, resources, scene, populate, game created), starts the engine's update loop in onResume and
// stops it in onPause.

import java.io.IOException;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private boolean mGamePaused = true;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		EngineOptions options = onCreateEngineOptions();
		mEngine = onCreateEngine(options);
		applyEngineOptions(options);
		onSetContentView();
		// This stub runs the resources, scene and populate chain straight from onCreate;
		// AndEngine's BaseGameActivity starts that chain from onSurfaceCreated, once the GL
		// surface exists.
		onCreateGame();
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) { return new Engine(pEngineOptions); }

	private void applyEngineOptions(EngineOptions pOptions) {
		if (pOptions.isFullscreen()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (pOptions.getScreenOrientation() == null) return;
		switch (pOptions.getScreenOrientation()) {
			case LANDSCAPE_FIXED: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
			case LANDSCAPE_SENSOR: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); break;
			case PORTRAIT_FIXED: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
			case PORTRAIT_SENSOR: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); break;
		}
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	private void onCreateGame() {
		final OnPopulateSceneCallback populated = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				mGameCreated = true;
				onGameCreated();
			}
		};
		final OnCreateSceneCallback sceneCreated = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(Scene pScene) {
				mEngine.setScene(pScene);
				try {
					onPopulateScene(pScene, populated);
				} catch (IOException e) {
					Debug.e(getClass().getSimpleName() + ".onPopulateScene failed.", e);
				}
			}
		};
		final OnCreateResourcesCallback resourcesCreated = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					onCreateScene(sceneCreated);
				} catch (IOException e) {
					Debug.e(getClass().getSimpleName() + ".onCreateScene failed.", e);
				}
			}
		};
		try {
			onCreateResources(resourcesCreated);
		} catch (IOException e) {
			Debug.e(getClass().getSimpleName() + ".onCreateResources failed.", e);
		}
	}

	public boolean isGameCreated() { return mGameCreated; }
	public boolean isGamePaused() { return mGamePaused; }

	@Override
	public synchronized void onGameCreated() { }

	@Override
	public void onReloadResources() throws IOException { }

	@Override
	public void onDestroyResources() throws IOException {
		if (mEngine.getEngineOptions().getAudioOptions().needsMusic()) mEngine.getMusicManager().releaseAll();
		if (mEngine.getEngineOptions().getAudioOptions().needsSound()) mEngine.getSoundManager().releaseAll();
	}

	@Override
	public synchronized void onResumeGame() { mGamePaused = false; }

	@Override
	public synchronized void onPauseGame() { mGamePaused = true; }

	@Override
	public synchronized void onGameDestroyed() { mGameCreated = false; }

	/**
	 * This is empty in this stub; in AndEngine the first surface creation starts game creation,
	 * and later ones reload resources.
	 */
	@Override
	public void onSurfaceCreated(GLState pGLState) { }

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) { }

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
		if (mGameCreated) onResumeGame();
	}

	@Override
	protected void onPause() {
		mEngine.stop();
		if (mGameCreated) onPauseGame();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mEngine.onDestroy();
		try {
			onDestroyResources();
		} catch (IOException e) {
			Debug.e(getClass().getSimpleName() + ".onDestroyResources failed.", e);
		}
		onGameDestroyed();
		super.onDestroy();
	}

	public Engine getEngine() { return mEngine; }
	public RenderSurfaceView getRenderSurfaceView() { return mRenderSurfaceView; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
	public void runOnUpdateThread(Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }
	public void runOnUpdateThread(Runnable pRunnable, boolean pOnlyWhenEngineRunning) { mEngine.runOnUpdateThread(pRunnable, pOnlyWhenEngineRunning); }
}
