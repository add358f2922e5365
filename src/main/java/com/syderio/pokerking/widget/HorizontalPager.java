/*
 * Narrows the base pager's scroll reporting to one screen-switch callback. The constructor
 * registers a listener that ignores scroll steps and forwards the page where each move ends. Only
 * one switch listener is held: setting another replaces it, and null silences it.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lobby's page switcher: the pager of widget.page, reporting to one listener the page it
 * has switched to.
 */
public class HorizontalPager extends com.syderio.pokerking.widget.page.HorizontalPager {

	public interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	private OnScreenSwitchListener onScreenSwitchListener;

	public HorizontalPager(Context context) {
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
			}

			@Override
			public void onViewScrollFinished(int currentPage) {
				if (onScreenSwitchListener != null) {
					onScreenSwitchListener.onScreenSwitched(currentPage);
				}
			}
		});
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
		this.onScreenSwitchListener = listener;
	}
}
