/*
 * Contract for string-keyed event emitters: plain, one-shot and front-inserted registration,
 * removal and synchronous dispatch.
 */
package com.syderio.slotfriends.util;

public interface IEventEmitter {

    void emit(String event, Message arg, Object... params);

    void onEvent(String event, Message arg, Object... params);

    void addListener(String event, EventCallback callback);

    void once(String event, EventCallback callback);

    void onceFirst(String event, EventCallback callback);

    void on(String event, EventCallback callback);

    void removeListener(String event, EventCallback callback);


    /**
     * Marker type; emitters drop such callbacks after their first call.
     */
    public static interface OnceCallback extends EventCallback {
    }
}
