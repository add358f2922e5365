package com.syderio.pokerking.util;

import android.app.Activity;
import android.util.Log;

/**
 * Entry to the offer walls (Fyber, Supersonic) of the free-chips page and their activity
 * lifecycle hooks. Neither offer-wall SDK is part of this build, so the walls are not shown: a
 * request is logged and nothing opens.
 */
public class PayUtil {

	private static final String TAG = "PayUtil";

	public static String fyber_id;
	public static String fyber_token;

	public static void onCreate(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void showFyberOffer(Activity activity) {
		Log.i(TAG, "Fyber offer wall (app " + fyber_id + ") is not available");
	}

	public static void showSupersonic(Activity activity) {
		Log.i(TAG, "Supersonic offer wall is not available");
	}
}
