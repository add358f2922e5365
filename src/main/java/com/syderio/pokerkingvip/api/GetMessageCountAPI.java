/*
 * Asks the server how many new messages the user has and stores that count. getMessageCount logs,
 * builds the GET query and queues the task. decode reads "result" and, only when it is 1, reads
 * "count". getMessageNumber returns the count and getFriendListResult returns the result code.
 */
package com.syderio.pokerkingvip.api;

import android.util.Log;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageCountAPI extends HttpTask {

	public static final String DOMAIN = "http://game-server.example:8181/api/new_message_count.json";
	private String error;
	private int getMessageCount_result;
	private int messageCount;
	
	public int getFriendListResult() {
		return getMessageCount_result;
	}
	
	public String getErrorInfo() {
		return error;
	}
	
	public int getMessageNumber(){
		return messageCount;
	}
	
	@Override
	protected HttpBase.CacheType cacheType() {
		return HttpBase.CacheType.DISABLED;
	}
	
	public void getMessageCount(String sessid, int uid) {
		Log.e("getMessageCount","getMessageCount");

		setGetObjectTask(DOMAIN + "?sessid=" + sessid + "&uid=" + uid);
		HttpTaskLib.getInstance().addTask(this);
	}
		
	public void decode() {
		try {
			JSONObject t = new JSONObject(getResult());
			// Logs the raw reply body at error level on every decode.
			Log.e(	"getResult()",getResult());

			getMessageCount_result = t.getInt("result");
			
			
			// For any result other than 1, messageCount keeps its previous value, which is 0
			// before the first successful reply.
			if (getMessageCount_result == 1) {
				
				messageCount = t.getInt("count");
				
			}

		} catch (JSONException e) {
			// 2 marks a reply that is not valid JSON or lacks "result" or, on success, "count".
			getMessageCount_result = 2;
			e.printStackTrace();
		}
	}
	
}
