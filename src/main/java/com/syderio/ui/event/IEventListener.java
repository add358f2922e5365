/*
 * Callback EventDispatcher calls on dispatch; its boolean return is ignored there.
 */
package com.syderio.ui.event;

public interface IEventListener {
    boolean onReceivingEvent(Event event);
}
