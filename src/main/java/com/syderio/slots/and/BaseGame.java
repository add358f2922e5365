package com.syderio.slots.and;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

/**
 * An AndEngine game that lives in a view of another activity instead of being an activity itself.
 * The engine and its render view exist from construction on; the host adds getRenderSurfaceView()
 * to its layout and forwards its lifecycle (onResume, onPause, onDestroy, onWindowFocusChanged).
 * The game (resources, scene, populate) is created when the render view is first attached to a
 * window; the engine's update loop then runs until the host pauses.
 */
public abstract class BaseGame implements IGameInterface, IRendererListener {
	protected final Activity mActivity;
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	/**
	 * It starts paused, so host onResume or focus events before the game exists do not start the
	 * engine.
	 */
	private boolean mGamePaused = true;

	public BaseGame(Activity pActivity) {
		mActivity = pActivity;
		// onCreateEngineOptions runs inside this constructor, before subclass field initializers,
		// so it must not rely on subclass fields.
		mEngine = onCreateEngine(onCreateEngineOptions());
		mRenderSurfaceView = new RenderSurfaceView(pActivity);
		mRenderSurfaceView.setRenderer(mEngine, this);
	}

	/**
	 * Layout parameters for the render view: it fills its parent, centred.
	 */
	public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	public synchronized void onSurfaceCreated(GLState pGLState) {
		// The surface is recreated after a pause, and the flag keeps the game from being created
		// twice.
		if (!mGameCreated) {
			onCreateGame();
		}
	}

	@Override
	public synchronized void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	private void onCreateGame() {
		// The steps chain through callbacks: resources, scene, setScene, populate, then created
		// and resumed. An IOException at any step is logged and stops the chain, leaving
		// mGameCreated false so the next surface creation tries again.
		final OnPopulateSceneCallback populated = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				mGameCreated = true;
				onGameCreated();
				// The engine first starts here, once the scene is populated.
				onResumeGame();
			}
		};
		final OnCreateSceneCallback sceneCreated = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(org.andengine.entity.scene.Scene pScene) {
				mEngine.setScene(pScene);
				try {
					onPopulateScene(pScene, populated);
				} catch (IOException e) {
					Debug.e(e);
				}
			}
		};
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					try {
						onCreateScene(sceneCreated);
					} catch (IOException e) {
						Debug.e(e);
					}
				}
			});
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	@Override
	public synchronized void onGameCreated() {
	}

	@Override
	public void onReloadResources() throws IOException {
	}

	@Override
	public void onDestroyResources() throws IOException {
	}

	/**
	 * Runs the engine's update loop.
	 */
	@Override
	public synchronized void onResumeGame() {
		mEngine.start();
		mGamePaused = false;
	}

	@Override
	public synchronized void onPauseGame() {
		mEngine.stop();
		mGamePaused = true;
	}

	@Override
	public synchronized void onGameDestroyed() {
		mGameCreated = false;
	}

	public void onResume() {
		// The render view is resumed whether or not the game exists yet.
		mRenderSurfaceView.onResume();
		if (mGameCreated && mGamePaused) {
			onResumeGame();
		}
	}

	public void onPause() {
		mRenderSurfaceView.onPause();
		if (mGameCreated && !mGamePaused) {
			onPauseGame();
		}
	}

	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Gaining focus only resumes, and losing focus never pauses; pausing is left to onPause.
		if (pHasWindowFocus && mGameCreated && mGamePaused) {
			onResumeGame();
		}
	}

	/**
	 * Stops the engine and releases its textures, fonts, music and sounds.
	 */
	public void onDestroy() {
		// The engine is destroyed before the resources are released, and mGameCreated is cleared
		// last.
		mEngine.onDestroy();
		try {
			onDestroyResources();
		} catch (IOException e) {
			Debug.e(e);
		}
		onGameDestroyed();
	}

	public RenderSurfaceView getRenderSurfaceView() {
		return mRenderSurfaceView;
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public AssetManager getAssets() {
		return mActivity.getAssets();
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	public void runOnUpdateThread(Runnable pRunnable, boolean pOnlyWhenEngineRunning) {
		mEngine.runOnUpdateThread(pRunnable, pOnlyWhenEngineRunning);
	}
}
