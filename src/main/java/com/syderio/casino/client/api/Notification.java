/*
 * Registers itself under name on construction and forwards only events flagged as notifications,
 * so replies to requests sent with the same name are ignored; unarm removes the registration.
 */
package com.syderio.casino.client.api;

public class Notification implements GameListener {
	private String name;
	private GameListener listener;
	private BaseSocketApi socketApi;

	public Notification(BaseSocketApi socketApi, String name,
			GameListener listener) {
		this.name = name;
		this.listener = listener;
		this.socketApi = socketApi;
		socketApi.getGameSocket().addListener(name, this);
	}

	public GameListener getListener() {
		return listener;
	}

	public String getName() {
		return name;
	}

	public void on(GameEvent evt) {
		if (evt.isNotfiy()) {
			this.listener.on(evt);
		}
	}

	public void unarm() {
		socketApi.getGameSocket().removeListener(name, this);
	}

}
