/*
 * Posts a list of email addresses for friend invitations and records the server's answer. Both
 * updateEmail overloads build the same form: session, uid, and one "email" pair per address, then
 * queue the task. One overload takes the addresses directly; the other takes the address field of
 * each MobileInfo.Mail. decode stores the result and, for any non-1 result, the error text.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.util.MobileInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsAPI extends HttpTask {
	
	private static final String DOMAIN = "http://game-server.example:8181/api/invite_friends.json";
	private String error;
	
	/**
	 * 0 until a reply is decoded, then the server's code, or 2 if the reply cannot be parsed.
	 */
	private int inviteFriends_result = 0;

	public int getInviteFriendsResult() {
		return inviteFriends_result;
	}

	public String getErrorInfo() {
		return error;
	}

	public void updateEmail(String session, int uid, String ... email)
	{
	    // With no addresses only session and uid are posted. Otherwise the repeated "email" pairs
	    // follow the order of the arguments.
	    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
	    nameValuePairs.add(new BasicNameValuePair("session", session));  
	    nameValuePairs.add(new BasicNameValuePair("uid", ""+ uid));  
	    for (String value : email)  
	        nameValuePairs.add(new BasicNameValuePair("email", value));  
		setPostObjectTask(DOMAIN, nameValuePairs);
		HttpTaskLib.getInstance().addTask(this);
	}
	//ArrayList里取出mail的地址，然后放到里面
	public void updateEmail(String session, int uid, ArrayList<MobileInfo.Mail> mails)
	{
	    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
	    nameValuePairs.add(new BasicNameValuePair("session", session));  
	    nameValuePairs.add(new BasicNameValuePair("uid", ""+ uid));  
	    // mails must not be null. An empty list posts only session and uid.
	    for(int i = 0;i<mails.size();i++){
	    	String value = mails.get(i).address;
	        nameValuePairs.add(new BasicNameValuePair("email", value));  

	    }  
		setPostObjectTask(DOMAIN, nameValuePairs);
		HttpTaskLib.getInstance().addTask(this);
	}
	
	@Override
	public void decode() {
		try {
			JSONObject t = new JSONObject(getResult());
			
			inviteFriends_result = t.getInt("result");
			// A non-1 reply without "error" throws and ends as 2.
			if(inviteFriends_result!=1) error = t.getString("error");
			
		} catch (JSONException e) {
			inviteFriends_result = 2;
			e.printStackTrace();
		}
	}

}
