/*
 * Runs BaseGame's three callback-based creation steps synchronously. Resources come from the
 * subclass, and the scene it builds is passed straight on. Populating does nothing, so the whole
 * chain from onCreateResources to onPopulateSceneFinished finishes within one call.
 */
package com.syderio.slots.and;

import android.app.Activity;

import org.andengine.entity.scene.Scene;

/**
 * BaseGame whose creation steps are plain methods: load the resources, build the scene.
 */
public abstract class SimpleBaseGame extends BaseGame {

	public SimpleBaseGame(Activity pActivity) {
		super(pActivity);
	}

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	public final void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		onCreateResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public final void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		pOnCreateSceneCallback.onCreateSceneFinished(onCreateScene());
	}

	@Override
	public final void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Finishing here is what makes BaseGame mark the game created and start the engine.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
}
