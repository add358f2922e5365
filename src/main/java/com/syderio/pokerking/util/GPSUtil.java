/*
 * Sends the device's newest last-known position to the game server, first asking for location
 * permission on Android 6 and later when neither coarse nor fine location is granted. updateGPS
 * checks the permission, then getLastLocation picks the most recent fix among the enabled
 * providers, and postGPG sends its latitude and longitude. The outcome is shown as a toast through
 * Utils.post, and the caller's callback runs only after a completed post.
 */
package com.syderio.pokerking.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerkingprovip.R;

/**
 * Sends the device's last known position to the server (POSTGPS). Without the location
 * permission it asks for it first (request code 992, answered in BaseMainActivity).
 */
public class GPSUtil {

	private static final int MY_PERMISSIONS_REQUEST_GPS = 992;

	public static void updateGPS(final Activity activity, final Runnable callback) {
		// The request is made only when both permissions are missing, so holding either one lets
		// the update go on.
		if (Build.VERSION.SDK_INT >= 23
				&& activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION }, MY_PERMISSIONS_REQUEST_GPS);
			// Nothing is sent in this call and the callback does not run, so the update has to be
			// started again once the permission is granted.
			return;
		}
		Location location = getLastLocation(activity);
		// No enabled provider has a cached fix: a failure toast is shown and the callback is not
		// run.
		if (location == null) {
			Toast.makeText(activity, R.string.update_location_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		HoldemServerApi.getInstance().postGPG(location.getLatitude(), location.getLongitude(),
				new QAsyncStringHandler() {
					@Override
					public void onCompleted(int statusCode, String response, Object cookie) {
						Utils.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, R.string.update_location_success, Toast.LENGTH_SHORT).show();
							}
						});
						// The status code is not inspected, so any completed request runs the
						// callback, on the thread that delivers onCompleted.
						if (callback != null)
							callback.run();
					}

					@Override
					public void onThrowable(Throwable t, Object cookie) {
						Utils.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, R.string.update_location_failure, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}

	private static Location getLastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return null;
		Location best = null;
		try {
			// The newest fix wins whatever the provider: a gps fix at time 1000 loses to a network
			// fix at time 1500.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// A SecurityException from the location service is treated the same as having no fix.
			return null;
		}
		return best;
	}
}
