package com.syderio.pokerkingvip.facebook;

import android.content.Context;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Restores a saved Facebook sign-in into a Facebook handle: the token cached by the
 * com.facebook.Session sign-in, if any.
 */
public class SessionStore {

	public static boolean restore(Facebook session, Context context) {
		Session s = new Session(context, session.getAppId(), null);
		// Only a token found in the cache is copied; otherwise the handle keeps whatever it had.
		if (s.getState() == SessionState.CREATED_TOKEN_LOADED) {
			session.setAccessToken(s.getAccessToken());
		}
		return session.isSessionValid();
	}
}
