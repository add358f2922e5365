/*
 * Logs a user in with email and password and, on success, copies the account profile and server
 * settings into static fields of DataCenter. login sets the in-progress flag, posts the
 * credentials with screen size, version and the SIM serial number, and queues the task.
 * taskFinished or taskFailed clears the flag. decode branches on the result code: 1 fills
 * DataCenter, 3 keeps a URL sent by the server, and 2 changes nothing further. Callers read
 * getLoginResult, getExpireHttpUrl and getIsLogining.
 */
package com.syderio.pokerkingvip.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.pokerkingvip.util.DataCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/login.json";
    /**
     * 0 before any reply, then the server's code, or 2 when the reply cannot be parsed.
     */
    private int signin_result = 0;
    //账号过期时服务器返回的网址
    private String expireHttpUrl = null;
    /**
     * True from the call to login until the task finishes or fails, so callers can tell whether a
     * login is still outstanding.
     */
    private boolean isLogining = false;
    public int getLoginResult() {
        return signin_result;
    }

    public String getExpireHttpUrl() {
        return expireHttpUrl;
    }

    public boolean getIsLogining() {
        return isLogining;
    }

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public void login(Context context, String email, String pwd, int width, int height) {
    	isLogining = true;
        // The context must provide the telephony service. getSimSerialNumber can return null, and
        // that null is then sent as the imei value.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getSimSerialNumber();
        
        // ft is always a2, and lang and device are both always sent as 1.
        setPostObjectTask(DOMAIN, "ft", "a2", "user", email, "pw", pwd, "lang", String.valueOf(1), "device", String.valueOf(1), "width", String.valueOf(width), "height", String.valueOf(height), "version", DataCenter.version_number, "imei", imei);
        HttpTaskLib.getInstance().addTask(this);
    }
    @Override
    public void taskFailed() {
    	// The base-class handling runs first, so the flag still reads true while it runs.
    	super.taskFailed();
    	isLogining = false;
    }
    @Override
    public void taskFinished() {
    	// The base-class handling runs first here as well, before the flag is cleared.
    	super.taskFinished();
    	isLogining = false;
    }
    public void decode() {
        try {
            JSONObject t = new JSONObject(getResult());

            signin_result = t.getInt("result");

            // Codes other than 1, 2 and 3 match no case and only set signin_result.
            switch (signin_result) {
                case 1: {//成功
                    // Fields are assigned one by one, so a key missing partway leaves the earlier
                    // DataCenter fields (such as session) updated while the result becomes 2.
                    DataCenter.profile.userID = t.getInt("uid");
                    DataCenter.session = t.getString("sessid");
                    DataCenter.profile.coins = t.getLong("coin");
                    DataCenter.profile.userName = t.getString("screenName");
                    DataCenter.profile.level = (float) t.getDouble("level");
                    DataCenter.profile.giftID = t.getInt("giftid");

                    // Each list is replaced by a new one, so logging in again does not add to the
                    // previous entries.
                    DataCenter.gameTableType = new ArrayList<DataCenter.GameTableType>();
                    JSONArray tableTypes = t.getJSONArray("tableTypes");
                    for (int i = 0; i < tableTypes.length(); i++) {
                        JSONObject o = tableTypes.getJSONObject(i);
                        DataCenter.GameTableType type = new DataCenter.GameTableType();
                        type.typeID = o.getInt("type");
                        type.smallBlind = o.getInt("smallBlind");
                        type.bigBlind = o.getInt("bigBlind");
                        type.minBuyin = o.getInt("minBuyin");
                        type.maxBuyin = o.getInt("maxBuyin");
                        type.levelLimit = o.getInt("lvlimit");
                        type.speedType = o.getInt("speed");
                        DataCenter.gameTableType.add(type);
                    }

                    DataCenter.sitNGoType = new ArrayList<DataCenter.SitNGoType>();
                    JSONArray sitTypes = t.getJSONArray("sitNGoTypes");
                    for (int i = 0; i < sitTypes.length(); i++) {
                        JSONObject o = sitTypes.getJSONObject(i);
                        DataCenter.SitNGoType type = new DataCenter.SitNGoType();
                        type.typeID = o.getInt("type");
                        type.smallBlind = o.getInt("smallBlind");
                        type.bigBlind = o.getInt("bigBlind");
                        type.fee = o.getInt("fee");
                        type.prize = o.getInt("prize");
                        type.levelLimit = o.getInt("lvlimit");
                        DataCenter.sitNGoType.add(type);
                    }

                    DataCenter.bonusTypes = new ArrayList<DataCenter.BonusType>();
                    // Bonus entries come from the "messages" array, and each one needs title, text
                    // and url.
                    JSONArray bonus = t.getJSONArray("messages");
                    for (int i = 0; i < bonus.length(); i++) {
                        DataCenter.BonusType bonusType = new DataCenter.BonusType();
                        bonusType.title = bonus.getJSONObject(i).getString("title");
                        bonusType.text = bonus.getJSONObject(i).getString("text");
                        bonusType.url = bonus.getJSONObject(i).getString("url");
                        DataCenter.bonusTypes.add(bonusType);
                    }

                    DataCenter.normalGameServerIP = t.getString("ip1");
                    DataCenter.sitngoServerIP = t.getString("ip2");
                    DataCenter.normalGameServerPort = t.getInt("port1");
                    DataCenter.sitngoServerPort = t.getInt("port2");
                    DataCenter.profileImageServer = t.getString("headImageServer");
                    DataCenter.giftImageServer = t.getString("giftImageServer");

                    DataCenter.newMessageCount = t.getInt("msgCount");

                    DataCenter.loginType = 13280;
                    //保存版本号 
                    try{
                    	// latest_version is optional: any failure reading it stores an empty
                    	// string instead of failing the login.
                    	DataCenter.lastVersion= t.getString("latest_version");
                    }
                    catch(Exception ea)
                    {
                    	DataCenter.lastVersion= "";
                    }
                    break;
                }
                case 2:
                	
                    // Result 2 reads no further fields.
                    break;
                case 3://流水账号过期
                    {
                	 // For result 3, httpurl is required. If it is missing the result turns into 2
                	 // and expireHttpUrl keeps its earlier value.
                	 expireHttpUrl = t.getString("httpurl");
                    }
                    break;
            }
        } catch (JSONException e) {
            signin_result = 2;
            e.printStackTrace();
        }
    }


}
