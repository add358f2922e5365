// Stand-in for the offer walls of the ad services the free-chips page names (Fyber, Supersonic): a wall opens
// as the service's own screen, here a plain dialog naming the service and the app it was opened for; it lists
// no offers, contacts no server and credits nothing.
package com.syderio.stubads;

import android.app.Activity;
import android.app.AlertDialog;

public class OfferWall {
	private final String service;

	public OfferWall(String service) {
		this.service = service;
	}

	public void show(Activity activity, String appId) {
		new AlertDialog.Builder(activity).setTitle(service).setMessage("Offers for app " + appId)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
