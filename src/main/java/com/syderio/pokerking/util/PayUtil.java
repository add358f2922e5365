package com.syderio.pokerking.util;

import android.app.Activity;

import com.syderio.stubads.OfferWall;

/**
 * Entry to the offer walls (Fyber, Supersonic) of the free-chips page and their activity
 * lifecycle hooks; each wall is the ad service's own screen.
 */
public class PayUtil {

	private static final OfferWall FYBER = new OfferWall("Fyber");
	private static final OfferWall SUPERSONIC = new OfferWall("Supersonic");

	public static String fyber_id;
	public static String fyber_token;

	/**
	 * These lifecycle hooks do nothing; activities may call them at each step.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void showFyberOffer(Activity activity) {
		// Shows with whatever fyber_id holds, null until it is set.
		FYBER.show(activity, fyber_id);
	}

	public static void showSupersonic(Activity activity) {
		// The Supersonic wall is keyed by the app's package name.
		SUPERSONIC.show(activity, activity.getPackageName());
	}
}
