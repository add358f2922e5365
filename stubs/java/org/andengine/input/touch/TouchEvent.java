// Stand-in for AndEngine's TouchEvent: a touch in scene coordinates with its action.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private int mPointerID;
	private float mX, mY;
	private int mAction;
	private MotionEvent mMotionEvent;

	public TouchEvent() { }

	/**
	 * Allocates a new event on each call; AndEngine's TouchEvent takes events from a pool and has
	 * recycle() to return them.
	 */
	public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		TouchEvent e = new TouchEvent();
		e.set(pX, pY, pAction, pPointerID, pMotionEvent);
		return e;
	}

	public void set(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		mX = pX; mY = pY; mAction = pAction; mPointerID = pPointerID; mMotionEvent = pMotionEvent;
	}

	public void set(float pX, float pY) { mX = pX; mY = pY; }

	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getPointerID() { return mPointerID; }
	public int getAction() { return mAction; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
	public boolean isActionDown() { return mAction == ACTION_DOWN; }
	public boolean isActionUp() { return mAction == ACTION_UP; }
	public boolean isActionMove() { return mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
	public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }
}
