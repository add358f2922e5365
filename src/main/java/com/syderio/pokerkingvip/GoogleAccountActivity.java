/*
 * Finds a Google account email on the device and hands it back to the starting activity as the
 * "account" extra with RESULT_OK, then finishes. onCreate picks a route by Android release. On 1.5
 * and 1.6 it launches the old login helper's account request and waits for onActivityResult;
 * elsewhere it reads accounts through reflection on AccountManager and returns at once. Both
 * routes fill the shared mAccount, which stays empty when nothing email-like is found.
 */
package com.syderio.pokerkingvip;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleAccountActivity extends Activity {

	private static final int REQUEST_GOOGLE_ACCOUNT = 100;
	/**
	 * This is the result that returnGoogleAccount hands back; the empty default means no account
	 * was found.
	 */
	private String mAccount = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (useAccountManager()) {
			getGoogleServiceWithAccountManager(this);
		} else {
			getGoogleServiceWithOldMethod(this, REQUEST_GOOGLE_ACCOUNT);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (requestCode == REQUEST_GOOGLE_ACCOUNT) {

			mAccount = getGoogleAccountWithOldMethod(data);
			returnGoogleAccount();
		}
	}

	private boolean useAccountManager() {
		// The comparison is on exact strings, so only releases reported as precisely 1.5 or 1.6
		// take the old route. Any other string, such as 2.1, uses AccountManager.
		if (android.os.Build.VERSION.RELEASE.equals("1.5")
				|| android.os.Build.VERSION.RELEASE.equals("1.6")) {
			return false;
		} else {
			return true;
		}
	}

	private void getGoogleServiceWithOldMethod(Activity currentActivity,
			int requestId) {
		try {
			Class<?> classObject = Class
					.forName("com.google.android.googlelogin.GoogleLoginServiceHelper");
			Method methods[] = classObject.getMethods();
			for (Method ele : methods) {
				try {
					if (ele.getName().equals("getAccount")) {
						// The method is invoked statically with the activity and the request code,
						// so the answer arrives later in onActivityResult under
						// REQUEST_GOOGLE_ACCOUNT.
						ele.invoke(null, currentActivity, requestId, true);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Without the helper class nothing will call onActivityResult, so the empty account is
			// returned right away.
			returnGoogleAccount();
		}
	}

	private void getGoogleServiceWithAccountManager(Activity currentActivity) {
		try {
			Class<?> MyAccountManager = Class
					.forName("android.accounts.AccountManager");
			Method mGetAccounts = MyAccountManager
					.getDeclaredMethod("getAccounts");
			Method methods[] = MyAccountManager.getMethods();
			for (Method ele : methods) {
				try {
					if (ele.getName().equals("get")) {
						// The static get(Context) yields the manager instance, and getAccounts is
						// then invoked on it. The first account whose name field passes isEmail
						// wins.
						Object obj = ele.invoke(null, currentActivity);
						Object[] accounts = (Object[]) mGetAccounts.invoke(obj,
								null);
						if (accounts.length > 0) {
							for (int i = 0; i < accounts.length; i++) {
								Field f = accounts[i].getClass()
										.getDeclaredField("name");
								String email = (String) f.get(accounts[i]);
								if (isEmail(email)) {
									mAccount = email;
									break;
								}
							}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} finally {
			// This runs both on success and after the caught exceptions, so the caller still gets
			// a result when reflection fails; in that case mAccount is empty.
			returnGoogleAccount();
		}
	}

	private String getGoogleAccountWithOldMethod(final Intent data) {

		String ret = "";
		// A cancelled request may deliver no intent or no extras
		if (data == null || data.getExtras() == null) {
			return ret;
		}
		final String key = "accounts"; //$NON-NLS-1$
		final String[] accounts = data.getExtras().getStringArray(key);
		if (accounts != null) {
			final int len = accounts.length;
			for (int i = 0; i < len; i++) {
				if (accounts[i] != null && isEmail(accounts[i])) {
					ret = accounts[i];
					break;
				}
			}
		}
		return ret;
	}

	public static boolean isEmail(String strEmail) {
		Pattern p = Pattern
				.compile("\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b",
						Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	private void returnGoogleAccount() {
		Intent i = new Intent();
		i.putExtra("account", mAccount);
		setResult(RESULT_OK, i);
		finish();
	}
}
