/*
 * ExpandableListView whose touch handler runs the normal handling but always reports the event as
 * consumed.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context) {
		super(context);
	}

	public MyExpandableListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyExpandableListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true whatever super returns keeps the rest of each touch gesture coming to
		// this view.
		super.onTouchEvent(event);
		return true;
	}

}
