package com.syderio.pokerkingvip;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric's package manager cannot answer the SDK-sandbox check that LocalActivityManager's launch makes; no intent here is one. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so every intent here is launched as an ordinary activity and the group's
		// children can start.
		return false;
	}
}
