/*
 * Holds the game type names and the UTF-8 URL encode and decode helpers.
 */
package com.syderio.casino.client.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 
 *  游戏静态配置
 */
public class GameUtil {
	
	
	public static final String TYPE_BLACKJACK = "blackjack";
	public static final String TYPE_HOLDEM = "holdem";
	public static final String TYPE_VIDEO_POKER = "videopoker";
	public static final String TYPE_ROULETTE = "roulette";
	public static final String TYPE_SLOTS = "slots";
	/**
	 * TYPES lists the five type names in a fixed order, holdem first.
	 */
	public static final String[] TYPES = {TYPE_HOLDEM,TYPE_ROULETTE,TYPE_SLOTS,TYPE_VIDEO_POKER,TYPE_BLACKJACK};
	
	public static String urlEncode(String value){
		// Null and empty input both return an empty string rather than throwing.
		if(value==null || value.length()==0){
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The JVM is required to support UTF-8, but the checked exception must still be
			// handled, so it is rethrown unchecked.
			throw new RuntimeException(e.getMessage(),e);
		}
	}
	
	public static String urlDecode(String value){
		if(value==null || value.length()==0){
			return "";
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(),e);
		}
	}
	
}
