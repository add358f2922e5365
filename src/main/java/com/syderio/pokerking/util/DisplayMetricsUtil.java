package com.syderio.pokerking.util;

import android.content.Context;
import android.content.res.Configuration;

/** Screen density and size class of the device, reported with the slot statistics. */
public class DisplayMetricsUtil {

	private final Context context;

	public DisplayMetricsUtil(Context context) {
		this.context = context;
	}

	public int getScreenDensityDPI() {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** Configuration.SCREENLAYOUT_SIZE_* (1 small, 2 normal, 3 large, 4 xlarge). */
	public int getScreenLayoutSize() {
		// Keeps only the size bits of screenLayout; the other bits carry further layout flags.
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
