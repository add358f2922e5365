/*
 * Contract for registering listeners by event type string, dispatching events to them and clearing
 * all listeners; EventDispatcher implements it.
 */
package com.syderio.ui.event;

import com.syderio.ui.Identifyable;

public interface IEventDispatcher extends Identifyable {
	void addEventListener(String type, IEventListener listener);
	boolean removeEventListener(String type, IEventListener listener);
	boolean hasEventListener(String type);
	boolean dispatchEvent(Event event);
	void removeAllListeners();
}
