/*
 * Lays its children out as full-width pages in a row and moves between them by scrolling the group
 * itself, so scrollX divided by the width gives the page. Touches are taken over once a move is
 * mostly horizontal and past the touch slop, then dragged by hand within bounds; on release, the
 * target page is chosen from the velocity or the nearest page. snapToScreen starts a Scroller
 * animation and records nextScreen. computeScroll, driven by draws and by settle, applies the
 * offsets and, when the scroller finishes, commits currentScreen and notifies the listeners.
 */
package com.syderio.pokerking.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager: its children are pages as wide as the pager, side by side. A horizontal fling or a
 * drag past half a page moves to the next page; setCurrentScreen moves there from code.
 * Listeners hear each scroll step and the page where a move ends.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScrollListener {
		void onScroll(int scrollX);

		void onViewScrollFinished(int currentPage);
	}

	/**
	 * This is the speed, in pixels per second, that a release must exceed to flip one page
	 * whatever the position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final List<OnScrollListener> listeners = new ArrayList<OnScrollListener>();
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int currentScreen;
	/**
	 * This is the target of the animated move under way, or -1 when no move is pending.
	 */
	private int nextScreen = -1;
	private float lastMotionX;
	private float lastMotionY;
	private boolean dragging;

	public HorizontalPager(Context context) {
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		listeners.add(listener);
	}

	public void removeOnScrollListener(OnScrollListener listener) {
		listeners.remove(listener);
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setCurrentScreen(int screen, boolean animate) {
		// With no children the clamp gives min(screen, -1) and then 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (animate && getWidth() > 0) {
			snapToScreen(screen);
		} else {
			// A jump aborts any animation, commits at once and notifies the listeners even when
			// the page is unchanged.
			scroller.forceFinished(true);
			currentScreen = screen;
			nextScreen = -1;
			scrollTo(screen * getWidth(), 0);
			fireScrollFinished();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getMeasuredHeight();
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Gone children take no slot in the row.
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, b - t);
				left += width;
			}
		}
		// After a size change, the scroll is realigned to the current page unless an animation is
		// running: page 2 going from 720 to 1080 pixels wide moves scrollX from 1440 to 2160.
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {
			currentScreen = nextScreen;
			nextScreen = -1;
			fireScrollFinished();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Listeners are called on a copy of the list, so they can remove themselves while being
		// called.
		for (OnScrollListener listener : new ArrayList<OnScrollListener>(listeners)) {
			listener.onScroll(l);
		}
	}

	private void fireScrollFinished() {
		for (OnScrollListener listener : new ArrayList<OnScrollListener>(listeners)) {
			listener.onViewScrollFinished(currentScreen);
		}
	}

	private void snapToScreen(int screen) {
		nextScreen = screen;
		int delta = screen * getWidth() - getScrollX();
		// The duration is twice the distance in milliseconds plus one, capped at 600: 100 px takes
		// 201 ms and 720 px takes 600 ms. The plus one keeps it positive when the move is zero.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2 + 1));
		invalidate();
		// Removing settle first stops a second snap from running two settle loops.
		removeCallbacks(settle);
		postOnAnimation(settle);
	}

	/** Steps the move on animation frames too, so it ends where no frame is drawn. */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			computeScroll();
			if (nextScreen != -1) {
				postOnAnimation(this);
			}
		}
	};

	private void snapToDestination() {
		int width = getWidth();
		// This rounds to the nearest page: at width 720, scrollX 1000 gives 1360/720 = 1 and
		// scrollX 1100 gives 1460/720 = 2.
		snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			// A touch landing during an animation is taken at once, and onTouchEvent then stops
			// the move.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastMotionX);
			// The horizontal move must beat both the slop and the vertical move, so vertical
			// gestures still reach the children.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls towards later pages, clamped
			// between 0 and (count - 1) * width.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int target = Math.max(0, Math.min(max, getScrollX() + deltaX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, so it goes to the previous page.
			// Flings count one page from currentScreen, not from the dragged position.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is released after each gesture, and the next event obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Consuming every event keeps the MOVE and UP of the gesture coming here.
		return true;
	}
}
