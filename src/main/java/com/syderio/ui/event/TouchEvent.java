/*
 * Touch event with a position and an ACTION_DOWN, ACTION_UP or ACTION_MOVE code.
 */
package com.syderio.ui.event;

public class TouchEvent extends Event {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;

    public float x;
    public float y;
    public int action;
    /**
     * Only the full constructor sets isNew to true; the type-only constructor leaves x, y and
     * action at 0 and isNew false.
     */
    public boolean isNew = false;
    public TouchEvent(String type) {
        super(type);
    }

    public TouchEvent(String type, float x, float y, int action) {
        super(type);
        this.x = x;
        this.y = y;
        this.action = action;
        isNew = true;
    }
}
