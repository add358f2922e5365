/*
 * Fires once: on unregisters this listener for the event's type before calling doOn, so doOn may
 * register it again without being removed.
 */
package com.syderio.casino.client.api;

public abstract class GameListenerOnce implements GameListener {

	private BaseSocketApi socketApi;

	public GameListenerOnce(BaseSocketApi socketApi) {
		this.socketApi = socketApi;
	}

	public void on(GameEvent evt) {
		socketApi.getGameSocket().removeListener(evt.getType(), this);
		doOn(evt);
	}

	public abstract void doOn(GameEvent evt);

}
