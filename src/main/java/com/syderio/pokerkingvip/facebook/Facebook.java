package com.syderio.pokerkingvip.facebook;

/**
 * The old screens' Facebook handle: an application id and the access token of a valid session
 * (set by LoginButton and SessionStore from the com.facebook.Session sign-in).
 */
public class Facebook {

	private final String mAppId;
	private String mAccessToken;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}

	/**
	 * Valid only means a token is set; its expiry is not checked here.
	 */
	public boolean isSessionValid() {
		return mAccessToken != null;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	/**
	 * Package-private, so only the sign-in classes of this package set or clear the token.
	 */
	void setAccessToken(String token) {
		mAccessToken = token;
	}
}
