package com.syderio.common.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Query-string helpers and the shared asynchronous client.
 */
public class QHttpUtil {
	/**
	 * Created at class load and shared by every caller.
	 */
	private static final QAsyncHttpClient asyncHttpClient = new QAsyncHttpClient();

	public static QAsyncHttpClient getAsycHttpClient() {
		return asyncHttpClient;
	}

	/**
	 * "a=1&b=x%20y" gives the pairs (a, 1) and (b, x%20y), values as written; empty pieces are skipped
	 * and a piece without "=" gets an empty value.
	 */
	public static List<QParameter> getQueryParameters(String queryString) {
		List<QParameter> list = new ArrayList<QParameter>();
		if (queryString == null || queryString.equals("")) {
			return list;
		}
		// The length check skips empty pieces such as the one in "a=1&&b=2".
		for (String piece : queryString.split("&")) {
			if (piece.length() == 0) {
				continue;
			}
			// Only the first "=" splits, so "a=b=c" gives name a and value "b=c".
			int eq = piece.indexOf('=');
			if (eq < 0) {
				list.add(new QParameter(piece, ""));
			} else {
				list.add(new QParameter(piece.substring(0, eq), piece.substring(eq + 1)));
			}
		}
		return list;
	}

	/**
	 * The query's pairs with their values form-decoded, ready to be sent as form fields.
	 */
	public static List<NameValuePair> splitQuery(String queryString) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (QParameter p : getQueryParameters(queryString)) {
			list.add(new NameValuePair(p.mName, formParamDecode(p.mValue)));
		}
		return list;
	}

	/**
	 * The query as a mutable map, values form-decoded.
	 */
	public static Map<String, String> query2Map(String queryString) {
		Map<String, String> map = new HashMap<String, String>();
		for (QParameter p : getQueryParameters(queryString)) {
			// A repeated name keeps its last value.
			map.put(p.mName, formParamDecode(p.mValue));
		}
		return map;
	}

	/**
	 * Decodes a form-encoded value (UTF-8, "+" is a space).
	 */
	public static String formParamDecode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	public static String getContentType(File file) {
		return getContentType(file.getName());
	}

	/**
	 * The MIME type for the file name's extension; application/octet-stream when unknown.
	 */
	public static String getContentType(String fileName) {
		// Guessed from the name's extension only; the file contents are not read.
		String type = URLConnection.guessContentTypeFromName(fileName);
		return type == null ? "application/octet-stream" : type;
	}
}
