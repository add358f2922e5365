/*
 * Base for game APIs that wraps an event emitter and moves callbacks onto an AndEngine update
 * thread. Every IEventEmitter method forwards to the single emitter field. Incoming events pass
 * through the emitter's onEvent override, which posts the actual dispatch to the engine's update
 * thread. Until setEngine supplies an engine, callbacks and dispatches run at once on the caller's
 * thread, so the engine should be set before events arrive if listeners touch engine state.
 */
package com.syderio;

import com.syderio.casino.client.api.GameListener;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.EventEmitter;
import com.syderio.slotfriends.util.IEventEmitter;
import com.syderio.slotfriends.util.Message;

import org.andengine.engine.Engine;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public abstract class BaseGameApi implements IEventEmitter, GameListener {
	/**
	 * Anonymous emitter whose onEvent defers doOnEvent through runOnUpdateThread, so listeners run
	 * on the update thread whenever an engine is set.
	 */
	protected EventEmitter emitter = new EventEmitter() {

		@Override
		public void onEvent(final String event, final Message message, final Object... params) {
			BaseGameApi.this.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					emitter.doOnEvent(event, message,params);
				}
			});
		}
	};
	protected Engine mEngine;

	public void setEngine(Engine mEngine) {
		this.mEngine = mEngine;
	}

	public <T> void runCallback(final Callback<T> callable, final T ret) {
		// With no engine the callback runs synchronously on the caller's thread, and unlike
		// runOnUpdateThread no warning is logged.
		if (mEngine == null) {
			callable.onCallback(ret);
		} else {
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					callable.onCallback(ret);
				}
			});
		}
	}

	public void runOnUpdateThread(Runnable runnable) {
        if (mEngine == null) {
            Debug.w("GAME_API", "run not in update thread");
            runnable.run();
        } else {
            mEngine.runOnUpdateThread(runnable);
        }
    }

	@Override
	public void onEvent(String event, Message message, Object... params) {
		emitter.onEvent(event, message,params);
	}

	@Override
	public void emit(String event, Message message, Object... params) {
		emitter.emit(event, message,params);
	}

	@Override
	public void addListener(String event, EventCallback callback) {
		emitter.addListener(event, callback);
	}

	@Override
	public void once(String event, EventCallback callback) {
		emitter.once(event, callback);
	}

	@Override
	public void onceFirst(String event, EventCallback callback) {
		emitter.onceFirst(event, callback);
	}

	@Override
	public void on(String event, EventCallback callback) {
		emitter.on(event, callback);
	}

	@Override
	public void removeListener(String event, EventCallback callback) {
		emitter.removeListener(event, callback);
	}
}
