/*
 * A repeating tick timer driven by an Android Handler. start posts the timer itself; each run
 * derives the tick from elapsed time, then either reposts for the next tick boundary or stops
 * after reapeatCount ticks, and fires a SCHEDULE event plus, on the last tick, a FINISHED event.
 * When built with updateView true, it also sends an UPDATE_GAME_VIEW data object on every run and
 * on stop.
 */
package com.syderio.utils;

import android.os.Handler;

import com.syderio.common.PKApplication;
import com.syderio.pokerengin.HoldemApplication;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.EventDispatcher;

public class Timer extends EventDispatcher implements Runnable {

    protected long scheduleMillisecounds;
    protected long startingTime;
    protected int reapeatCount;
    private int currentTick;
    private boolean isRunning;
    private boolean requestUpdateView;
    private Handler handler;
    private DataObject gameUpdate = new DataObject(DataObject.DataTypes.UPDATE_GAME_VIEW);

    private Event scheduleListener;
    private Event finishListener;

    public Timer(boolean updateView) {
        this.requestUpdateView = updateView;
        scheduleListener = new Event("SCHEDULE");
        finishListener = new Event("FINISHED");
        handler = PKApplication.app.getHandler();
    }

    private void dispatchEvents(boolean finished) {
        dispatchEvent(scheduleListener);
        if (finished) {
            dispatchEvent(finishListener);
        }
    }

    public int getCurrentTick() {
        return currentTick;
    }

    @Override
    public String getIdentity() {

        return id;
    }

    public long getScheduleMillisecounds() {
        return scheduleMillisecounds;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Moves the tick origin to now without touching the pending post, so ticks count from here at
     * the next run.
     */
    public void reset() {
        startingTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        if (isRunning) {
            long currentTime = System.currentTimeMillis();
            if (requestUpdateView)
                HoldemApplication.getInst().listenerDataObjectReciver(new DataObject[]{gameUpdate});
            // Ticks are measured from startingTime rather than by counting runs, so late runs do
            // not drift: with a 1000 ms period, a run 1030 ms after start gives tick 1 and reposts
            // in 970 ms.
            currentTick = Math.round((float) (currentTime - startingTime)
                    / scheduleMillisecounds);
            boolean finished = false;
            // A reapeatCount of 0 means the timer runs until stop is called.
            if (reapeatCount != 0 && currentTick >= reapeatCount) {
                finished = true;
                stop();
            } else {
                handler.removeCallbacks(this);
                handler.postDelayed(this, (currentTick + 1)
                        * scheduleMillisecounds + startingTime - currentTime);
            }
            // Events go out after stop or the repost, so listeners already see isRunning false on
            // the last tick.
            dispatchEvents(finished);
        }
    }

    /**
     * Must be called before start, which uses the period for its first delay.
     */
    public void setTimer(long scheduleMillisecounds, int reapeatCount) {
        this.scheduleMillisecounds = scheduleMillisecounds;
        this.reapeatCount = reapeatCount;
    }

    public void start() {
        startingTime = System.currentTimeMillis();
        isRunning = true;
        currentTick = 0;
        handler.removeCallbacks(this);
        handler.postDelayed(this, scheduleMillisecounds);
    }

    public void stop() {
        isRunning = false;
        handler.removeCallbacks(this);
        if (requestUpdateView)
            HoldemApplication.getInst().listenerDataObjectReciver(new DataObject[]{gameUpdate});
    }
}
