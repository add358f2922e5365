/*
 * Wraps the Android LocationManager so callers can start and stop position updates and get each
 * fix through their own listener interface. start() subscribes this object either to one named
 * provider or to every enabled provider, with no time or distance threshold, and sets status to
 * trying; stop() unsubscribes and returns to idle. onLocationChanged passes each fix, with the
 * current status, to a snapshot of the registered listeners. onProviderEnabled adds newly enabled
 * providers while started. The status field guards the calls: start does nothing while status is
 * positive, and stop only unsubscribes then.
 */
package com.syderio.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LocateHelper implements android.location.LocationListener {
	public static final int STATUS_FAIL = -1;
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_TRYING = 1;
	public static final int STATUS_LOCATED = 2;

	public static interface LocationListener {
		void onLocationChanged(int status,Location location);
	}

	/**
	 * Registration skips a listener already present, judged by equals, so each one is called once
	 * per fix.
	 */
	private ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

	private Context context;
	private LocationManager locationManager;
	private int status;

	public Context context() {
		return context;
	}

	public int status() {
		return status;
	}

	public void registerLocationListener(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterLocationListener(LocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns the names of the location providers that are currently enabled.
	 */
	public List<String> getEnabledProviders(LocationManager locationManager) {
		// Passing true asks the manager for enabled providers only.
		List<String> availables = locationManager.getProviders(true);
		return availables;
	}

	public boolean start(Context context,String usingProvider) {
		this.context = context;
		// A positive status means updates are already requested, so a second start returns true
		// without subscribing again. The context is stored even on this early return.
		if (status > 0 || context == null) {
			return true;
		}
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = this.getEnabledProviders(locationManager);
		if (!providers.contains(usingProvider)) {
			// A FAIL status leaves stop() nothing to unsubscribe; stop only resets it to idle.
			this.status = STATUS_FAIL;
			return false;
		}
		status = STATUS_TRYING;
		// Zero time and zero distance ask for every update the provider produces.
		locationManager.requestLocationUpdates(usingProvider, 0, 0, this);
		return true;
	}
	
	public boolean start(Context context) {
		this.context = context;
		if (status > 0 || context == null) {
			return true;
		}
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = this.getEnabledProviders(locationManager);
		if (providers == null || providers.size() == 0) {
			this.status = STATUS_FAIL;
			return false;
		}
		status = STATUS_TRYING;
		// All providers deliver to this same object, so the single removeUpdates call in stop()
		// clears them all.
		for (String provider : providers) {
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
		return true;
	}
	
	

	public void stop() {
		if (status <= 0 || context == null || locationManager == null) {
			// A failed start is turned back into idle here, so status() reads idle after stop.
			if (status == STATUS_FAIL) {
				status = STATUS_IDLE;
			}
			return;
		}
		locationManager.removeUpdates(this);
		locationManager = null;
		status = STATUS_IDLE;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Iterating a copy lets a listener unregister itself during the callback without a
		// ConcurrentModificationException.
		for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
			l.onLocationChanged(status,location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// A provider switched on while updates are active is subscribed too; when stopped or
		// failed it is ignored.
		if (status <= 0 || locationManager == null) {
			return;
		}
		locationManager.requestLocationUpdates(provider, 0, 0, this);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
