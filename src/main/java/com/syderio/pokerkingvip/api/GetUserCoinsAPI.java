/*
 * Fetches a user's coin balance with a GET request and stores it as a long. The uid is sent twice,
 * as both uid and user. decode records the server's result code, which is 0 before any reply, and
 * reads the coin field.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCoinsAPI extends HttpTask {
	
	private static final String DOMAIN = "http://game-server.example:8181/api/usercoin.json";
	private String error;
	private long coins;
	
	private int userCoin_result = 0;
	
	@Override
	protected HttpBase.CacheType cacheType() {
		return HttpBase.CacheType.DISABLED;
	}

	public void getUserCoins(String sessid, int uid) {
		setGetObjectTask(DOMAIN + "?sessid=" + sessid + "&uid=" + String.valueOf(uid) + "&user=" + String.valueOf(uid));
		HttpTaskLib.getInstance().addTask(this);
	}
	
	public long getCoins(){
		return coins;
	}
	
	public void decode() {
		try {
			JSONObject t = new JSONObject(getResult());

			userCoin_result = t.getInt("result");
			// A non-1 reply must still carry "error", or the code is lost to the 2 set in the
			// catch.
			if(userCoin_result!=1) error = t.getString("error");
			
			// coin is read whatever the result, so a reply without it ends with result 2 even if
			// the server sent another code.
			coins = t.getLong("coin");
			
		} catch (JSONException e) {
			userCoin_result = 2;
			e.printStackTrace();
		}
	}

}
