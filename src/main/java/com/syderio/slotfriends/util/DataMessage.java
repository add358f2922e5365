/*
 * Message that wraps a single arbitrary object for event arguments.
 */
package com.syderio.slotfriends.util;

public class DataMessage implements Message {

    private Object data;

    public DataMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
