/*
 * Listener invoked by an emitter with the event name, message and extras.
 */
package com.syderio.slotfriends.util;

public interface EventCallback {

    public void onEvent(String eventName, Message args, Object... params);
}
