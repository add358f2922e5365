/*
 * A non-repeating timer that keeps a running total of elapsed seconds across resets, reported by
 * getTimeCost.
 */
package com.syderio.slotfriends.entity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class JackpotTimerHandler extends TimerHandler {

    private float timeCost = 0;
    public JackpotTimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
        super(pTimerSeconds, false, pTimerCallback);
    }

    @Override
    public void reset() {
        // The time is added before super.reset() sets the elapsed time back to zero; otherwise it
        // would be lost.
        timeCost += getTimerSecondsElapsed();
        super.reset();
    }

    public float getTimeCost() {
        return timeCost;
    }
}
