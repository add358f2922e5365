/*
 * Bridges socket events to an async handler, passing each event's status and JSON with a null
 * third argument; a null handler silently drops events.
 */
package com.syderio.casino.client.api;

import com.syderio.common.http.QAsyncHandler;

public class GameListenerAdapter implements GameListener {

	private QAsyncHandler handler;

	public GameListenerAdapter(QAsyncHandler handler) {
		this.handler = handler;
	}

	public QAsyncHandler getHandler() {
		return handler;
	}

	public void on(GameEvent evt) {
		if (handler != null) {
			handler.onCompleted(evt.getStatus(), evt.getJson(), null);
		}
	}

}
