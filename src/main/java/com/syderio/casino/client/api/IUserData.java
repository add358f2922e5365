/*
 * Contract for the client's view of the user: login and guest flags, profile fields, coin and
 * online counts, session and access credentials, gift data and messages. User and bind responses
 * are applied to it as fastjson objects.
 */
package com.syderio.casino.client.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IUserData {

	public boolean isLogin();

	public boolean isGuest();

	void setGuest(boolean bl);
	
	public void setUser(JSONObject user);

	public String getScreenName();

	public Long getUserId();

	public int getUpLevel();

	public String getSessid();

	public String getUploadHeadUrl();

	void clearSession();

	/**
	 * Coin is a long, so balances beyond the int range fit.
	 */
	void setCoin(long coin);

	public long getCoin();

	void setOnlineCount(long ol); // 在线人数同步

	public long getOnlineCount(); // 获得在线人数

	/**
	 * Level is a double, unlike the int returned by getUpLevel.
	 */
	public double getLevel();

	public void setLevel(double lvl);

	public String getPasswd();

	public void setPasswd(String passwd);

	public String getHeadImageServer();

	public boolean isGuestLogin();

	public void setGuestLogin(boolean bl);

	@Deprecated
	public JSONArray getSitNGoTypes();

	public void setAccessToken(String token);

	public boolean isVip();

	public String getGiftImageServer();

	public void setGiftData(JSONObject data);

	public JSONObject getGiftData();

	public void setGifId(int id);

	public int getGifId();

	public void updateForBind(JSONObject cmdResp);

	void setAccessExpires(Long expires);

	void setEmail(String email);

	public void setScreenName(String screeName);

	public void removeDailyMessage();

	public JSONArray getMessages();
}
