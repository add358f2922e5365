package com.syderio.common.http;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Blocking HTTP calls, for code that already runs off the main thread.
 */
public class QHttpClient {
	private static final int CONNECTION_TIMEOUT = 20000;

	/**
	 * GETs url (plus "?" and the query when one is given) and returns the response body.
	 * A status other than 200 throws IOException.
	 */
	public byte[] httpByteGet(String url, String queryString) throws Exception {
		String uri = url;
		// An empty query adds no "?".
		if (queryString != null && !queryString.equals("")) {
			uri += "?" + queryString;
		}
		GetMethod getMethod = new GetMethod(uri);
		getMethod.setFollowRedirects(true);
		// Only the socket read timeout (20 s) is set here.
		getMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, Integer.valueOf(CONNECTION_TIMEOUT));
		HttpClient client = new HttpClient();
		try {
			int statusCode = client.executeMethod(getMethod);
			if (statusCode != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + statusCode + " for " + uri);
			}
			return getMethod.getResponseBody();
		} finally {
			// Releases the connection in every case, including when the status check throws.
			getMethod.releaseConnection();
		}
	}
}
