/*
 * Per-event listener registry and dispatcher. Listeners are kept in insertion order in a HashList
 * keyed by event name, and emit calls them synchronously on the caller's thread. Listeners wrapped
 * as OnceCallback are removed right after their first call.
 */
package com.syderio.slotfriends.util;

import java.util.Iterator;
import java.util.List;

public class EventEmitter implements IEventEmitter {
    HashList<EventCallback> callbacks = new HashList<EventCallback>();

    public EventEmitter() {
    }

    @Override
    public void onEvent(String event, Message arg, Object... params) {
        doOnEvent(event, arg, params);
    }

    public void doOnEvent(String event, Message arg, Object... params) {
        List<EventCallback> list = callbacks.get(event);
        if (list != null) {
            Iterator<EventCallback> iter = list.iterator();
            // Dispatch walks the live list, so a listener that adds or removes listeners for this
            // same event during the call makes the iterator throw ConcurrentModificationException.
            while (iter.hasNext()) {
                EventCallback cb = iter.next();
                cb.onEvent(event, arg, params);
                if (cb instanceof OnceCallback) {
                    iter.remove();
                }
            }
        }
    }

    public void emit(String event, Message arg, Object... params) {
        onEvent(event, arg, params);
    }

    public void addListener(String event, EventCallback callback) {
        on(event, callback);
    }

    public void once(String event, final EventCallback callback) {
        // The wrapper, not callback, is stored, so removeListener(event, callback) cannot cancel a
        // pending once.
        on(event, new OnceCallback() {

            @Override
            public void onEvent(String eventName, Message args, Object... params) {
                callback.onEvent(eventName, args, params);
            }
        });
    }

    public void onceFirst(String event, final EventCallback callback) {
        // Placed at the front so it runs before listeners already registered for the event.
        on(event, new OnceCallback() {

            @Override
            public void onEvent(String eventName, Message args, Object... params) {
                callback.onEvent(eventName, args, params);
            }
        }, true);
    }

    public void on(String event, EventCallback callback) {
        callbacks.add(event, callback);
    }

    public void on(String event, EventCallback callback, boolean rev) {
        if (rev) {
            callbacks.addFirst(event, callback);
        } else {
            callbacks.add(event, callback);
        }
    }

    public void removeListener(String event, EventCallback callback) {
        List<EventCallback> list = callbacks.get(event);
        // Removes only the first equal entry; an emptied list stays in the table.
        if (list != null) {
            list.remove(callback);
        }
    }
}
