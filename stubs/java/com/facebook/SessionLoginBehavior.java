// Stand-in for the Facebook SDK 3.x SessionLoginBehavior; the stand-in login never leaves the app, so the flag only keeps state (the app writes allowsKatanaAuth by reflection).
package com.facebook;

public enum SessionLoginBehavior {
	/**
	 * Only SSO_WITH_FALLBACK exists here; the SDK's enum also has SSO_ONLY and SUPPRESS_SSO.
	 */
	SSO_WITH_FALLBACK(true);

	private boolean allowsKatanaAuth;

	SessionLoginBehavior(boolean allowsKatanaAuth) {
		this.allowsKatanaAuth = allowsKatanaAuth;
	}
}
