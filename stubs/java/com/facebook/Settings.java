// Stand-in for the Facebook SDK 3.x Settings: keeps the application id that new sessions take.
package com.facebook;

public final class Settings {
	private static volatile String applicationId;

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
