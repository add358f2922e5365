/*
 * SIZE_CHANGED event keeping the width and height from before the change; the new size is not
 * carried by this event.
 */
package com.syderio.ui.event;

public class SizeChangeEvent extends Event {
    private float oldWidth;
    private float oldHeight;

    public SizeChangeEvent( float oldWidth, float oldHeight ) {
        super( SIZE_CHANGED );
        this.oldHeight = oldHeight;
        this.oldWidth= oldWidth;
    }

    public float getOldHeight() {
        return oldHeight;
    }

    public float getOldWidth() {
        return oldWidth;
    }

}
