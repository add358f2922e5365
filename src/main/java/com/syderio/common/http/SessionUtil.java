/*
 * Shares JSESSIONID cookies across the per-request HttpClient instances through a static
 * concurrent map keyed by cookie domain. attachSession runs before a request and adds a stored
 * cookie whose domain occurs in the request URL. restoreSession runs after it and records the
 * client's first JSESSIONID, replacing any earlier one for that domain.
 */
package com.syderio.common.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;

public class SessionUtil {
	private static Map<String, Cookie> sesssionMap = new ConcurrentHashMap<String,Cookie>();
	
	public static void restoreSession(HttpClient http){
		Cookie[] cks = http.getState().getCookies();
		for (Cookie ck : cks)
		{
			if(ck.getName().equals("JSESSIONID")){
				sesssionMap.put(ck.getDomain(), ck);
				break;
			}
		}
	}
	
	public static void attachSession(HttpClient http, HttpMethod hm){
		Cookie[] cks = http.getState().getCookies();
		for (Cookie ck : cks)
		{
			// A client that already holds a session cookie keeps it and gets nothing added.
			if(ck.getName().equals("JSESSIONID")){
				return;
			}
		}
		
		String url = "";
		try {
			url = hm.getURI().toString();
		} catch (URIException e) {
			return ;
		}
		
		for (String domain : sesssionMap.keySet()){
			// Matching is by substring, and the first matching domain in map iteration order wins.
			if(url.contains(domain)){
				http.getState().addCookie(sesssionMap.get(domain));
				break;
			}
		}
	}
}
