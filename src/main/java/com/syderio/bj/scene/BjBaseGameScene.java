/*
 * Dispatches blackjack server events to this scene's methods by name, using reflection. setEvents
 * first builds a map from method names to methods, then subscribes the scene to a fixed list of
 * sixteen event names; leaveScene unsubscribes the same names. onEvent drops every event until an
 * "onMonitor" event arrives. After that it finds the method named like the event, drops GameEvents
 * whose "tid" is not the current table's, and queues the call through postRunnable. Subclasses
 * take part by overriding the empty on* hooks or by declaring new on* methods.
 */
package com.syderio.bj.scene;

import com.syderio.bj.BlackjackApi;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.Message;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public class BjBaseGameScene extends BaseScene implements EventCallback {

	/**
	 * Set by the first "onMonitor" event and never cleared in this class; volatile so the write is
	 * seen by whichever thread delivers later events.
	 */
	private volatile boolean enableEvent = false;
	/**
	 * Keyed by method name only, so overloads of one name share a single entry.
	 */
	protected Map<String, Method> eventCallMap = new HashMap<String, Method>();

	public BjBaseGameScene(BaseSlotActivity activity) {
		super(activity);
	}

	@Override
	protected void init() throws IOException {
	}

	/**
	 * The map is filled before subscribing so that an event arriving right after subscription
	 * finds its handler; keep this list in step with leaveScene.
	 */
	protected void setEvents() {
		initEvents();
		BlackjackApi.getInst().on("onBet", this);
		BlackjackApi.getInst().on("onShuffling", this);
		BlackjackApi.getInst().on("onStart", this);
		BlackjackApi.getInst().on("onAction", this);
		BlackjackApi.getInst().on("onResult", this);
		BlackjackApi.getInst().on("onMonitor", this);
		BlackjackApi.getInst().on("onInsurance", this);
		BlackjackApi.getInst().on("onUserSetBet", this);
		BlackjackApi.getInst().on("onLeave", this);
		BlackjackApi.getInst().on("onSitDown", this);
		BlackjackApi.getInst().on("onRequestAction", this);
		BlackjackApi.getInst().on("onDealerHit", this);
		BlackjackApi.getInst().on("onOver", this);
		BlackjackApi.getInst().on("onBuyGiftClick", this);
		BlackjackApi.getInst().on("onBuyGift", this);
		BlackjackApi.getInst().on("onChat", this);
	}

	public void startMonitoring() {
		BlackjackApi.getInst().monitoring(new Callback<GameEvent>() {
			@Override
			public void onCallback(GameEvent pCallbackValue) {
			}
		});
	}

	public void updateScene() {
	}

	public void leaveScene() {
		BlackjackApi.getInst().removeListener("onBet", this);
		BlackjackApi.getInst().removeListener("onShuffling", this);
		BlackjackApi.getInst().removeListener("onStart", this);
		BlackjackApi.getInst().removeListener("onAction", this);
		BlackjackApi.getInst().removeListener("onResult", this);
		BlackjackApi.getInst().removeListener("onMonitor", this);
		BlackjackApi.getInst().removeListener("onInsurance", this);
		BlackjackApi.getInst().removeListener("onUserSetBet", this);
		BlackjackApi.getInst().removeListener("onLeave", this);
		BlackjackApi.getInst().removeListener("onSitDown", this);
		BlackjackApi.getInst().removeListener("onRequestAction", this);
		BlackjackApi.getInst().removeListener("onDealerHit", this);
		BlackjackApi.getInst().removeListener("onOver", this);
		BlackjackApi.getInst().removeListener("onBuyGiftClick", this);
		BlackjackApi.getInst().removeListener("onBuyGift", this);
		BlackjackApi.getInst().removeListener("onChat", this);
	}

	/**
	 * Empty hooks reached only by name from onEvent; onSpin and onSpinError are not among the
	 * names setEvents subscribes.
	 */
	protected void onSitDown(GameEvent evt) {
	}

	protected void onSpin(GameEvent evt) {
	}

	protected void onSpinError(GameEvent evt) {
	}

	protected void onChat(GameEvent evt) {
	}

	protected void onLeave(GameEvent evt) {
	}

	protected void onMonitor(GameEvent evt) {
	}

	protected void onBuyGift(GameEvent evt) {
	}

	/**
	 * Scans grandparent, parent, then own class, so same-named methods from more derived classes
	 * overwrite ancestors' entries; for a direct subclass that means BaseScene, BjBaseGameScene,
	 * subclass, and on* methods declared higher up are not mapped.
	 */
	protected void initEvents() {
		Class<?> cls = this.getClass();
		Class<?> superCls = cls.getSuperclass();
		Class<?> superSuperCls = superCls.getSuperclass();
		if (superSuperCls != null) {
			mapEvent(superSuperCls);
		}
		mapEvent(superCls);
		mapEvent(cls);
	}

	/**
	 * Takes every declared method whose name starts with "on", of any visibility or parameter
	 * count.
	 */
	private void mapEvent(Class<?> targetCls) {
		for (Method m : targetCls.getDeclaredMethods()) {
			if (m.getName().startsWith("on")) {
				eventCallMap.put(m.getName(), m);
			}
		}

		for (Method m : targetCls.getDeclaredMethods()) {
			if (m.getName().startsWith("on")) {
				eventCallMap.put(m.getName(), m);
			}
		}
	}

	@Override
	public void onEvent(String event, Message message, Object... params) {
		Object o = message;
		// Enabling comes before the check so the "onMonitor" event itself is dispatched.
		if ("onMonitor".equals(event)) {
			enableEvent = true;
		}
		if (!enableEvent) {
			Debug.d("discard event :" + event);
			return;
		}
		Debug.d("on event :" + event);
		final Method method = eventCallMap.get(event);
		if (method == null) {
			Debug.d(event + " : method not existed");
			return;
		}
		// Needed because the mapped handlers are protected or private and are invoked
		// reflectively.
		method.setAccessible(true);
		try {
			final Object eventData;
			// A DataMessage is unwrapped to its payload, any other message is passed as is, and
			// null stays null.
			if (message != null) {
				if (message instanceof DataMessage) {
					DataMessage dataMessage = (DataMessage) message;
					Object messageData = dataMessage.getData();
					if (messageData instanceof GameEvent) {
						GameEvent gameEvent = (GameEvent) messageData;
						// Only events carrying a tid are filtered; with current tid "A", an event
						// with tid "B" is dropped and one without tid passes.
						if (gameEvent.getJsonObj().containsKey("tid")
								&& !gameEvent.getJsonObj().getString("tid").equals(BlackjackApi.getInst().getCurrent().tid)) {
							Debug.d("message is not belong to the tale, discard it");
							return;
						}
					}
					eventData = messageData;
				} else {
					eventData = o;
				}
			} else {
				eventData = null;
			}
			final BjBaseGameScene scene = this;
			postRunnable(new Runnable() {
				@Override
				public void run() {
					try {
						// The handler's parameter count picks the arguments: the first is always
						// eventData and the rest come from params in order, so a three-parameter
						// handler gets eventData, params[0], params[1]; handlers with more than
						// five parameters are not called.
						switch (method.getParameterTypes().length) {
						case 0:
							method.invoke(scene);
							break;
						case 1:
							method.invoke(scene, eventData);
							break;
						case 2:
							method.invoke(scene, eventData, params[0]);
							break;
						case 3:
							method.invoke(scene, eventData, params[0], params[1]);
							break;
						case 4:
							method.invoke(scene, eventData, params[0], params[1], params[2]);
							break;
						case 5:
							method.invoke(scene, eventData, params[0], params[1], params[2], params[3]);
							break;
						}
					} catch (Throwable t) {
						LogUtils.e(t);
					}
				}
			});
		} catch (Throwable t) {
			LogUtils.e(t);
		}
	}
}
