package com.syderio.pokerkingvip.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;
import com.syderio.pokerkingvip.R;

/**
 * The Facebook sign-in button of the old screens: a tap signs in through com.facebook.Session
 * (SessionEvents tells the listeners), a tap when signed in, or logout(), signs out.
 */
public class LoginButton extends Button {

	private Facebook mFb;
	private Activity mActivity;

	public LoginButton(Context context) {
		super(context);
		setText("Facebook");
		// a plain face without the default button's padding, which left no room for the word in the
		// screens' short slot
		setBackgroundResource(R.drawable.logout_facebook_normal);
		setPadding(0, 0, 0, 0);
		setTextColor(Color.WHITE);
	}

	public void init(final Activity activity, final Facebook fb) {
		mActivity = activity;
		mFb = fb;
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A tap while signed in signs out instead of starting another sign-in.
				if (mFb.isSessionValid()) {
					logout();
					return;
				}
				Session.openActiveSession(mActivity, true, null, new Session.StatusCallback() {
					public void call(Session session, SessionState state, Exception exception) {
						// Only the first opened state for a signed-out handle stores the token, so
						// listeners hear one success per sign-in.
						if (session.isOpened() && !mFb.isSessionValid()) {
							mFb.setAccessToken(session.getAccessToken());
							SessionEvents.onLoginSuccess();
						} else if (exception != null) {
							// States with no exception that are not yet open are ignored.
							SessionEvents.onLoginError(exception.getMessage());
						}
					}
				});
			}
		});
	}

	public void logout() {
		// Listeners hear the begin before the token is cleared and the finish after.
		SessionEvents.onLogoutBegin();
		Session session = Session.getActiveSession();
		// With no active session, one is built from the app id so the cached token is still
		// cleared.
		if (session == null) session = new Session(getContext(), mFb.getAppId(), null);
		session.closeAndClearTokenInformation();
		mFb.setAccessToken(null);
		SessionEvents.onLogoutFinish();
	}
}
