/*
 * Registry of GameListeners keyed by event-type string, to which GameSocket delegates registration
 * and per-event lookup.
 */
package com.syderio.casino.client.api;

public interface ListenerMng {

	public void addListener(String type, GameListener listener);

	public void clearListener();

	public void removeListener(String type, GameListener listener);

	public void removeListener(String type);

	public boolean hasListener(String type);

	public GameListener[] getListeners(String type);

}
