/*
 * Requests one player's profile over HTTP and turns the JSON reply into a UserInfo that the caller
 * reads afterwards. getUserInfo builds the GET URL and queues this task on the shared HttpTaskLib.
 * decode then parses the body into the single UserInfo held in ui. getUserInfoData returns that
 * same object after every decode, so each reply overwrites the last one.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAPI extends HttpTask {

	public static final String DOMAIN = "http://api-server.example:8181/api/userinfo.json";
	
	/**
	 * 0 until decode runs, 1 once every field parsed, 2 if any JSONException is thrown during
	 * decode.
	 */
	private int userInfo_result = 0;
	
	private String error;
	
	public int getUserInfoResult(){
		return userInfo_result;
	}
	
	public String getErrorInfo(){
		return error;
	}
	
	public void getUserInfo(String session, int aimId, int uid){
		// The aimId argument goes into the user parameter and uid into uid. The values are
		// concatenated as given, with no encoding.
		setGetObjectTask(DOMAIN + "?sessid=" +  session + "&uid=" + uid + "&user=" + aimId);
		HttpTaskLib.getInstance().addTask(this);
	}
	
	public class UserInfo{
		public int userId;
		public String screenName;
		public int wined;
		public int bestPotWin;
		public int played;
		public int coin;
		public int sitAGoRate;
		public double level;
		public String registerTime;
		public String location;
		public Poker[] pokers;
		public boolean isFriend;
	}
	
	public class Poker{
		public int pokerType;
		public int pokerNum;
	}
	
	private UserInfo ui = new UserInfo();
	
	public UserInfo getUserInfoData() {
		return ui;
	}

	@Override
	public void decode() {
		try {
			JSONObject t = new JSONObject(getResult());
			userInfo_result = 1;
			
			// A fresh five-slot array is made on each decode. It is replaced by null when bestHand
			// is "None" or when the hand cannot be parsed.
			ui.pokers = new Poker[5];
			if (!t.getString("bestHand").equals("None")) {
				try {
					// Fields 2 to 6 of the '|'-separated bestHand hold the five cards. Fewer than
					// seven fields throws, which the inner catch turns into pokers = null.
					String cards[] = t.getString("bestHand").split("\\|");
					String pureCards[] = {cards[2], cards[3], cards[4], cards[5], cards[6]};
					for (int i = 0; i < pureCards.length; i++) {
						ui.pokers[i] = new Poker();
						// The last character is the suit letter. A letter other than S, H, D or C
						// leaves pokerType at its default of 0.
						char kind = pureCards[i].charAt(pureCards[i].length() - 1);
						if (kind == 'S') {
							ui.pokers[i].pokerType = 1;
						} else if (kind == 'H') {
							ui.pokers[i].pokerType = 2;
						} else if (kind == 'D') {
							ui.pokers[i].pokerType = 3;
						} else if (kind == 'C') {
							ui.pokers[i].pokerType = 4;
						}
						// The text before the suit must be a plain integer; for example "10H"
						// gives pokerType 2 and pokerNum 10. A non-numeric rank throws
						// NumberFormatException, which the inner catch turns into pokers = null.
						ui.pokers[i].pokerNum = Integer.parseInt(pureCards[i].substring(0, pureCards[i].length() - 1));
					}
				} catch (Exception e1) {
					ui.pokers = null;
				}
			} else {
				ui.pokers = null;
			}
			ui.level = t.getDouble("level");
			ui.bestPotWin = t.getInt("bestPotWin");
			ui.location = t.getString("location");
			ui.played = t.getInt("played");
			ui.userId = t.getInt("userId");
			ui.screenName = t.getString("screenName");
			// The rate arrives as a fraction and is kept as a truncated percent: 0.456 becomes 45.
			ui.sitAGoRate = (int)(t.getDouble("sitAGoRate") * 100);
			ui.registerTime = t.getString("registerTime");
			ui.wined = t.getInt("wined");
			ui.coin = t.getInt("coin");
			// Any non-zero is_friend counts as a friend.
			int isF = t.getInt("is_friend");
			if (isF == 0) {
				ui.isFriend = false;
			} else {
				ui.isFriend = true;
			}
		} catch (JSONException e) {
			// Fields assigned before the failing key keep their new values, so ui can be partly
			// updated.
			userInfo_result = 2;
			e.printStackTrace();
		}
		
		
	}
}
