package com.syderio.pokerking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Passes the constructor chain through to ProgressBar with a default style of 0.
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context paramContext) {
		this(paramContext, null);
	}

	public MyProgressBar(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public MyProgressBar(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

}
