// Stand-in for Tapjoy's TapjoyConnect: one instance that keeps the app id, user id and completed actions; contacts no server.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private String appId;
	private String userId;
	private String paidAppActionId;
	private final List<String> completedActions = new ArrayList<String>();

	/**
	 * Only keeps the app id, unlike Tapjoy, which connects to its servers here.
	 */
	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		getTapjoyConnectInstance().appId = appId;
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null)
			instance = new TapjoyConnect();
		return instance;
	}

	public void setUserID(String userId) {
		this.userId = userId;
	}

	public void enablePaidAppWithActionID(String actionId) {
		paidAppActionId = actionId;
	}

	public synchronized void actionComplete(String actionId) {
		completedActions.add(actionId);
	}
}
