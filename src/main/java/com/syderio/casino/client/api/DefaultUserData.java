/*
 * Holds the logged-in user's profile as a fastjson JSONObject and reads or writes single keys of
 * it. Each getter returns a default (null, 0, false or a fixed value) when there is no user or the
 * key is missing, and each setter does nothing without a user. isLogin treats the presence of a
 * session id as being logged in, and clearSession drops the whole object. The online count and
 * gift data live in separate fields that clearSession leaves alone.
 */
package com.syderio.casino.client.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class DefaultUserData implements IUserData {

    private JSONObject user;

    /**
     * Stays -1 until a count is set.
     */
    private long onlineCount = -1;

    private JSONObject giftData;

    public long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public JSONObject getGiftData() {
        return giftData;
    }

    public void setGiftData(JSONObject giftData) {
        this.giftData = giftData;
    }

    /**
     * The old guest flag and uid are read before the object is replaced. When the uid is
     * unchanged, the old flag is written into the new object and overrides any guest key it
     * carries. For example, a re-fetched profile for uid 42 with guest false stays a guest if it
     * was one before.
     */
    public void setUser(JSONObject user) {
        boolean isGuest = isGuest();
        long uid = getUid();
        this.user = user;
        if (uid == getUid()) {
            // same user: keep the previous guest flag
            setGuest(isGuest);
        }
        setGuestLogin(isGuest());
    }

    /**
     * Binding always clears the guest flag and copies the name. The uid, session id, level, gift
     * id and coin are copied only when the bound account has a different uid. A current user is
     * required, since this method does not check user for null.
     */
    public void updateForBind(JSONObject uper) {
        setGuest(false);
        user.put("screenName", uper.getString("name"));
        if (getUid() != uper.getLongValue("uid")) {
            user.put("uid", uper.getLongValue("uid"));
            user.put("sessid", uper.getString("sessid"));
            user.put("level", uper.getFloatValue("level"));
            user.put("giftid", uper.getIntValue("giftid"));
            user.put("coin", uper.getLongValue("coin"));
        }
        setGuestLogin(isGuest());
    }

    /**
     * True when there is no user or the key is absent, which sends the getters to their defaults.
     */
    private boolean notHasKey(String key) {
        return user == null || !user.containsKey(key);
    }

    public JSONArray getMessages() {
        JSONArray array = null;
        try {
            if (!notHasKey("messages")) {
                array = user.getJSONArray("messages");
            }
        } catch (JSONException e) {
        }
        return array;
    }

    public void removeDailyMessage() {
        if (user != null) {
            user.remove("messages");
        }
    }

    public String getScreenName() {
        String s = null;
        try {
            if (!notHasKey("screenName")) {
                s = user.getString("screenName");
            }
        } catch (JSONException e) {
        }
        return s;
    }

    public void setScreenName(String screenName) {
        if (user != null) {
            user.put("screenName", screenName);
        }
    }

    public void removeCookieKey(String key) {

    }

    public String getAccessToken() {
        return null;
    }

    public void setAccessToken(String accessToken) {

    }

    public void setAccessExpires(Long access_expires) {

    }

    public Long getAccessExpires() {
        return -1L;
    }

    public void setEmail(String email) {

    }

    public String getEmail() {
        return null;
    }

    public void setPasswd(String passwd) {

    }

    public String getPasswd() {
        return null;
    }

    public String getHeadImageServer() {
        String s = null;
        try {
            String url;
            if (user == null) {
                url = null;
            } else {
                url = user.getString("headImageServer");
            }
            // replace removes every "o/" once one appears after the first character, e.g. "a/o/b"
            // becomes "a/b". A value that starts with "o/" is left as it is.
            if (url != null && url.indexOf("o/") > 0) {
                url = url.replace("o/", "");
            }
            s = url;
        } catch (JSONException e) {
        }
        return s;
    }

    public String getGiftImageServer() {
        String s = null;
        try {
            if (user != null) {
                s = user.getString("giftImageServer");
            }
        } catch (JSONException e) {
        }
        return s;
    }

    public String getUploadHeadUrl() {
        String url = "upload_image.php";
        try {
            if (!notHasKey("upavatar")) {
                url = user.getString("upavatar");
            }
            url = url.replace("http://", "https://");
        } catch (JSONException e) {
        }
        return url;
    }

    public boolean isVip() {
        boolean z = false;
        try {
            if (!notHasKey("vip")) {
                z = user.getBooleanValue("vip");
            }
        } catch (JSONException e) {
        }
        return z;
    }

    public long getCoin() {
        long l = 0;
        try {
            if (!notHasKey("coin")) {
                l = user.getLong("coin");
            }
        } catch (JSONException e) {
        }
        return l;
    }

    public void setCoin(long coin) {
        if (user != null) {
            user.put("coin", coin);
        }
    }

    /**
     * Gives null when there is no user or no uid, while getUid gives 0 in those cases.
     */
    public Long getUserId() {
        Long l = null;
        try {
            if (user != null) {
                l = user.getLong("uid");
            }
        } catch (JSONException e) {
        }
        return l;
    }

    public long getUid() {
        long l = 0;
        try {
            if (user != null) {
                l = user.getLongValue("uid");
            }
        } catch (JSONException e) {
        }
        return l;
    }

    public String getSessid() {
        String s = null;
        try {
            if (user != null) {
                s = user.getString("sessid");
            }
        } catch (JSONException e) {
        }
        return s;
    }

    public boolean isGuest() {
        boolean z = false;
        try {
            if (!notHasKey("guest")) {
                z = user.getBooleanValue("guest");
            }
        } catch (JSONException e) {
        }
        return z;
    }

    public void setGuest(boolean guest) {
        if (user != null) {
            user.put("guest", guest);
        }
    }

    /**
     * Until setUser is called again, every getter that reads the user returns its default, every
     * setter does nothing and isLogin is false. updateForBind would throw.
     */
    public void clearSession() {
        user = null;
    }

    public JSONArray getSitNGoTypes() {
        JSONArray array = null;
        try {
            if (user != null) {
                array = user.getJSONArray("sitNGoTypes");
            }
        } catch (JSONException e) {
        }
        return array;
    }

    public int getGifId() {
        int i = 0;
        try {
            if (user != null) {
                i = user.getIntValue("giftid");
            }
        } catch (JSONException e) {
        }
        return i;
    }

    public void setGifId(int giftId) {
        if (user != null) {
            user.put("giftid", giftId);
        }
    }

    public double getLevel() {
        double d = 0;
        try {
            if (user != null) {
                d = user.getDoubleValue("level");
            }
        } catch (JSONException e) {
        }
        return d;
    }

    public void setLevel(double level) {
        if (user != null) {
            user.put("level", level);
        }
    }

    public int getUpLevel() {
        double lv = getLevel();
        // The first decimal digit of the level, e.g. 12.37 gives 3. The level is rounded to
        // hundredths first, so that float error can't make 2.3 give 2.
        return (int) (Math.round(lv * 100) / 10 % 10);
    }

    public void addPlayCount() {
    }

    public void setBlockAllChat(boolean block) {

    }

    public void setBlockSpecator(boolean blockSpecator) {

    }

    public boolean getBlockAllChat() {
        return false;
    }

    public boolean getBlockSpecator() {
        return false;
    }

    public void setPlayingSound(boolean flag) {

    }

    public void setServerId(String serverId) {

    }

    public String getServerId() {
        return null;
    }

    public boolean getPlayingSound() {
        return true;
    }

    public void setVerbit(boolean flag) {

    }

    public boolean getVerbit() {
        return true;
    }

    public void setShowSnapButton(boolean flag) {

    }

    public boolean getShowSnapButton() {
        return true;
    }

    public boolean isLogin() {
        return this.getSessid() != null;
    }

    @Override
    public void setGuestLogin(boolean guest) {
    }

    @Override
    public boolean isGuestLogin() {
        return false;
    }
}
