/*
 * Forwards events to an async handler like GameListenerAdapter, and offers support to test whether
 * the event's JSON field named cookieName equals cookieValue.
 */
package com.syderio.casino.client.api;

import com.syderio.common.http.QAsyncHandler;

public class GameListenerWithCookieAdapter implements GameListener{

	private QAsyncHandler handler;
	
	private String cookieName;
	
	private String cookieValue;
	
	
	public GameListenerWithCookieAdapter(String ckName,String ckValue, QAsyncHandler handler){
		this.handler = handler;
		cookieName = ckName;
		cookieValue = ckValue;
	}
	public QAsyncHandler getHandler() {
		return handler;
	}

	public boolean support(GameEvent evt) {
		return cookieValue.equals(evt.getJsonObj().getString(cookieName));
	}
	
	/**
	 * on itself forwards every event without calling support.
	 */
	public void on(GameEvent evt) {
		if (handler != null) {
			handler.onCompleted(evt.getStatus(), evt.getJson(), null);
		}
	}

}
