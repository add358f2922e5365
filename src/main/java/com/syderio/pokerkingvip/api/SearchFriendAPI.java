/*
 * Sends the search key with the session id and user id as a GET query, then parses the reply's
 * data array into a fresh list of FriendInfo. getFriendList returns null until the first decode
 * has run, and each later decode replaces the list.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.pokerkingvip.datastructure.FriendInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks players up by e-mail or name on search_friend.json; each match in "data" is read as
 * GetFriendListAPI reads a friend, plus whether the user already follows it ("follow", isFriend).
 */
public class SearchFriendAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/search_friend.json";
    private ArrayList<FriendInfo> friendList;

    public ArrayList<FriendInfo> getFriendList() {
        return friendList;
    }

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public void searchFriend(String key, String sessid, int uid) {
        abort = false;
        try {
            // Escapes the key for the query string, so "a b&c" becomes "a+b%26c" and cannot split
            // the query. UTF-8 is a charset every Java platform must support, so the catch is not
            // reached in practice.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
        }
        setGetObjectTask(DOMAIN + "?sessid=" + sessid + "&uid=" + uid + "&key=" + key);
        HttpTaskLib.getInstance().addTask(this);
    }

    public void decode() {
        // A new list is made on every decode. If a later match is malformed, the matches read
        // before it stay in the list: a third entry with no "level" gives a list of two.
        friendList = new ArrayList<FriendInfo>();
        try {
            JSONArray data = new JSONObject(getResult()).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                FriendInfo fi = new FriendInfo();
                // getInt, getString and getLong throw when a field is missing. Only "follow" is
                // optional, and it defaults to 0, which means not followed.
                fi.userID = obj.getInt("uid");
                fi.name = obj.getString("name");
                fi.level = obj.getInt("level");
                fi.coins = obj.getLong("coin");
                // Any status other than 0 counts as online.
                fi.isOnline = obj.getInt("status") != 0;
                fi.isFriend = obj.optInt("follow") == 1;
                friendList.add(fi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
