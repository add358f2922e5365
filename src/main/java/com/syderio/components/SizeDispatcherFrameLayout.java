/*
 * Wraps a FrameLayout around an EventDispatcher so that each size change of the view reaches
 * listeners as a SizeChangeEvent carrying the new width and height. Every listener method forwards
 * to the single dispatcher field, which is created with this view as its owner. dispose clears
 * those listeners, getIdentity returns a fixed string, and setIdentity always throws, so the
 * identity cannot be changed.
 */
package com.syderio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syderio.ui.event.Event;
import com.syderio.ui.event.EventDispatcher;
import com.syderio.ui.event.IEventDispatcher;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.SizeChangeEvent;

public class SizeDispatcherFrameLayout extends FrameLayout implements IEventDispatcher {
    EventDispatcher dispatcher = new EventDispatcher(this);

    public SizeDispatcherFrameLayout(Context context) {
        super(context);
    }

    public SizeDispatcherFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeDispatcherFrameLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public void dispose() {
        removeAllListeners();
    }

    @Override
    public String getIdentity() {
        return "SizeDispatcherLAyout";

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Listeners run before the base class handles the change, and only the new size goes into
        // the event; oldw and oldh are passed only to super.
        dispatcher.dispatchEvent(new SizeChangeEvent(w, h));
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public void removeAllListeners() {
        dispatcher.removeAllListeners();

    }

    @Override
    public void setIdentity(String identity) {
        throw new IllegalArgumentException("Not implemented");
    }

    @Override
    public void addEventListener(String type, IEventListener listener) {
        dispatcher.addEventListener(type, listener);
    }

    @Override
    public boolean dispatchEvent(Event event) {
        return dispatcher.dispatchEvent(event);
    }

    @Override
    public boolean hasEventListener(String type) {
        return dispatcher.hasEventListener(type);
    }

    @Override
    public boolean removeEventListener(String type, IEventListener listener) {
        return dispatcher.removeEventListener(type, listener);
    }
}
