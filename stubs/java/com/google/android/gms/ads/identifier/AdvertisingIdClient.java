// Stand-in for Google Play services' AdvertisingIdClient: no Play services here, so the answer is the all-zero id with ad tracking limited (what a device with tracking turned off reports).
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
	public static final class AdInfo {
		private final String id;
		private final boolean limitAdTracking;

		AdInfo(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}

	/**
	 * Returns at once on any thread; the Play services call throws when made on the main thread or
	 * when Play services are unavailable.
	 */
	public static AdInfo getAdvertisingIdInfo(Context context) {
		return new AdInfo("00000000-0000-0000-0000-000000000000", true);
	}
}
