/*
 * Gives a scene Entity its own event channel by forwarding every IEventEmitter call to a private
 * EventEmitter, so listeners added to one instance stay separate from those on another.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.EventEmitter;
import com.syderio.slotfriends.util.IEventEmitter;
import com.syderio.slotfriends.util.Message;

import org.andengine.entity.Entity;

public class EmitterEntity extends Entity implements IEventEmitter {
    /**
     * Each entity gets its own emitter, created with the entity and never reassigned.
     */
    private EventEmitter emitter = new EventEmitter();

    public EmitterEntity(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
    public EmitterEntity() {
        // Chains through the two-argument constructor to a zero-sized entity at the origin.
        this(0,0);
    }

    public EmitterEntity(float pX, float pY) {
        this(pX,pY,0,0);
    }


    @Override
    public void onEvent(String event, Message tableMessage,
                        Object... params) {
        emitter.onEvent(event, tableMessage, params);
    }

    @Override
    public void emit(String event, Message tableMessage,
                     Object... params) {
        emitter.emit(event, tableMessage, params);
    }

    @Override
    public void addListener(String event, EventCallback cb) {
        emitter.addListener(event, cb);
    }

    @Override
    public void once(String event, EventCallback cb) {
        emitter.once(event, cb);
    }

    @Override
    public void onceFirst(String event, EventCallback cb) {
        emitter.onceFirst(event, cb);
    }

    @Override
    public void on(String event, EventCallback cb) {
        emitter.on(event, cb);

    }

    @Override
    public void removeListener(String event, EventCallback cb) {
        emitter.removeListener(event, cb);
    }
}
