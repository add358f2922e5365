package com.syderio.pokerkingvip;

import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Robolectric keeps a separate account list in each context's AccountManager; the device has one list, so every
 * context here gets the application's AccountManager.
 */
@Implements(AccountManager.class)
public class ShadowDeviceAccounts extends ShadowAccountManager {
	@Implementation
	protected static AccountManager get(Context context) {
		// Every context resolves to the application's single AccountManager, so accounts a test
		// adds are seen from any screen.
		return (AccountManager) context.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
	}
}
