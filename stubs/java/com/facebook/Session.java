// Stand-in for the Facebook SDK 3.x Session: opening it gives OPENED with a made-up token of the stand-in ("stub-token-<n>"), kept in a small token cache (SharedPreferences) until closeAndClearTokenInformation; status callbacks run on the main thread. No login screen, no network.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String SAVE_KEY = "com.facebook.Session.saveSessionKey";
	private static final String CACHE = "com.facebook.stub.TokenCache";
	private static final long LIFETIME = 60L * 24 * 3600 * 1000;
	private static Session activeSession;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		/**
		 * The permissions are dropped, unlike the SDK, which asks the user for them when the
		 * session opens.
		 */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class Builder {
		private final Context context;
		private String applicationId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(context, applicationId, null);
		}
	}

	private String applicationId;
	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private Date expirationDate;
	private transient Context context;
	private transient List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	/**
	 * A non-null tokenCachingStrategy is ignored and also stops the cached token from loading,
	 * whereas the SDK would load the token from that strategy.
	 */
	public Session(Context context, String applicationId, TokenCachingStrategy tokenCachingStrategy) {
		this.context = context == null ? null : context.getApplicationContext();
		this.applicationId = applicationId != null ? applicationId : Settings.getApplicationId();
		SharedPreferences cache = cache();
		if (tokenCachingStrategy == null && cache != null && cache.getString("token", null) != null) {
			accessToken = cache.getString("token", null);
			expirationDate = new Date(cache.getLong("expires", 0));
			state = SessionState.CREATED_TOKEN_LOADED;
		}
	}

	private SharedPreferences cache() {
		return context == null ? null : context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
			StatusCallback callback) {
		Session session = new Builder(activity).build();
		if (session.getState() == SessionState.CREATED_TOKEN_LOADED || allowLoginUI) {
			setActiveSession(session);
			session.openForRead(new OpenRequest(activity).setPermissions(permissions).setCallback(callback));
			return session;
		}
		return null;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null)
			bundle.putSerializable(SAVE_KEY, session);
	}

	public static Session restoreSession(Context context, TokenCachingStrategy tokenCachingStrategy,
			StatusCallback callback, Bundle bundle) {
		Session session = bundle == null ? null : (Session) bundle.getSerializable(SAVE_KEY);
		if (session != null) {
			session.context = context == null ? null : context.getApplicationContext();
			session.callbacks = new ArrayList<StatusCallback>();
			if (callback != null)
				session.callbacks.add(callback);
		}
		return session;
	}

	/** Opens at once: the cached token, or a new made-up one, which is then cached. */
	public void openForRead(OpenRequest request) {
		if (request != null && request.callback != null && !callbacks.contains(request.callback))
			callbacks.add(request.callback);
		if (accessToken == null) {
			SharedPreferences cache = cache();
			int n = cache == null ? 1 : cache.getInt("n", 0) + 1;
			accessToken = "stub-token-" + n;
			expirationDate = new Date(System.currentTimeMillis() + LIFETIME);
			if (cache != null)
				cache.edit().putInt("n", n).putString("token", accessToken).putLong("expires", expirationDate.getTime()).commit();
		}
		setState(SessionState.OPENED);
	}

	/** No login activity is ever started by the stand-in, so no result is its own. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		SharedPreferences cache = cache();
		if (cache != null)
			cache.edit().remove("token").remove("expires").commit();
		accessToken = null;
		expirationDate = null;
		setState(SessionState.CLOSED);
	}

	private void setState(final SessionState newState) {
		state = newState;
		final List<StatusCallback> list = new ArrayList<StatusCallback>(callbacks);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (StatusCallback cb : list)
					cb.call(Session.this, newState, null);
			}
		});
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getApplicationId() {
		return applicationId;
	}
}
