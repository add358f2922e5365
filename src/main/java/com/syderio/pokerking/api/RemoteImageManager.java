/*
 * Fetches remote images by appending the caller's cookie to the user's head-image server address
 * and issuing an asynchronous GET through the shared server API's HTTP client.
 */
package com.syderio.pokerking.api;

import com.syderio.common.PKRemoteImageManager;
import com.syderio.common.http.QAsyncHandler;

public class RemoteImageManager extends PKRemoteImageManager {
	@Override
	protected void asynLoadImage(QAsyncHandler<?> callback, String fullUrl, Object userCookie) {
		HoldemServerApi.getInstance().getHttpClient().httpGet(fullUrl, null, callback, userCookie, 2);
	}

	@Override
	protected String getUrl(Object userCookie) {
		return new StringBuilder().append(HoldemServerApi.getInstance().getUserData().getHeadImageServer()).append(userCookie).toString();
	}
}
