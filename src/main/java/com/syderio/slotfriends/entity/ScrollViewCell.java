/*
 * Base class for cells in a scroll view, extending EmitterEntity. onTouch and onTap are empty
 * hooks that the scroller calls with event names such as "began", "cancelled" or "ended". It also
 * keeps a selected flag.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.util.IEventEmitter;

public class ScrollViewCell extends EmitterEntity implements IEventEmitter {

	
	private boolean mSelected = false;

	public ScrollViewCell(float pWidth, float pHeight) {
		super(0f, 0f, pWidth, pHeight);
	}

	public ScrollViewCell(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void onTouch(String event, float x, float y) {
		// do someting
	}

	public void onTap(float x, float y) {
		// do someting
	}
	
	public void selected(){
		mSelected = true;
	}
	
	public boolean isSelected(){
		return mSelected;
	}
	
	public void unSelected(){
		mSelected = false;
	}
}
