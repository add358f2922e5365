/*
 * A full-screen, 170/255-opaque black overlay with one bold label centred on the screen. It is
 * clickable, so it takes touches instead of the views under it. setString and setVisible change
 * the view at once on the main thread, and from other threads they post the change to the view.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.syderio.gengine.CCLabel;
import com.syderio.pokerking.util.PositionUtil;

/**
 * 等待画面
 * 
 */
public class LoadingView extends RelativeLayout {
	CCLabel labelText = null;

	public LoadingView(Context context) {
		super(context);
		this.setBackgroundColor(Color.argb(170, 0, 0, 0));

		labelText = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), PositionUtil
						.getFontSize());
		// Centred using the half-size of PositionUtil's getOw and getOh dimensions.
		labelText.setPosition(PositionUtil.getOw() / 2,
				PositionUtil.getOh() / 2);
		labelText.setVisible(true);

		LayoutParams aa = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		aa.leftMargin = 0;
		aa.topMargin = 0;
		setLayoutParams(aa);

		addView(labelText);

		this.setClickable(true);
	}

	public void setString(final String text) {
		// The main thread touches the view directly; other threads post the change to the view
		// instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			labelText.setString(text);
		} else {
			this.post(new Runnable() {

				@Override
				public void run() {
					labelText.setString(text);
				}
			});
		}
	}

	/**
	 * Hiding uses GONE, so the overlay also gives up its layout space.
	 */
	public void setVisible(final boolean visable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (visable)
				setVisibility(View.VISIBLE);
			else
				setVisibility(View.GONE);
		} else {
			this.post(new Runnable() {

				@Override
				public void run() {
					if (visable)
						setVisibility(View.VISIBLE);
					else
						setVisibility(View.GONE);

				}
			});
		}
	}
}
