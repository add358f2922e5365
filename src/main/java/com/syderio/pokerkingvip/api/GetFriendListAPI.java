/*
 * Fetches the user's friend list with a GET request and sorts the reply into a FriendsData. The
 * data holds a ranking list, all friends, and online friends. getFriendList builds the query and
 * queues the task. decode runs on the reply and fills friendData, then sets the result to 1, or to
 * 2 if any required JSON field is missing. cacheType asks for NORMAL caching.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.pokerkingvip.datastructure.FriendInfo;
import com.syderio.pokerkingvip.datastructure.FriendsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendListAPI extends HttpTask {

    public static final String DOMAIN = "http://game-server.example:8181/api/get_friend_list.json";
    private String error;
    private int getFriend_result;
    private FriendsData friendData;

    public int getFriendListResult() {
        return getFriend_result;
    }

    public String getErrorInfo() {
        return error;
    }

    public FriendsData getFriendData() {
        return friendData;
    }


    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.NORMAL;
    }

    public void getFriendList(String sessid, int uid) {
        // The p parameter is always sent with the fixed value 10000.
        setGetObjectTask(DOMAIN + "?sessid=" + sessid + "&uid=" + uid + "&p=10000");
        HttpTaskLib.getInstance().addTask(this);
    }

    public void decode() {
        try {
            JSONObject t = new JSONObject(getResult());
            // A fresh FriendsData is built on each decode, so lists from an earlier reply are
            // replaced, not added to.
            friendData = new FriendsData();

            // rank_data is required: without it getJSONArray throws and the result becomes 2, even
            // if the friend data is present.
            JSONArray rankData = t.getJSONArray("rank_data");
            for (int i = 0; i < rankData.length(); i++) {
                FriendInfo fi = new FriendInfo();
                JSONObject obj = rankData.getJSONObject(i);
                fi.userID = obj.getInt("uid");
                fi.level = obj.getInt("level");
                // Any status other than 0 counts as online; for example, status 2 sets isOnline to
                // true.
                if (obj.getInt("status") == 0) fi.isOnline = false;
                else fi.isOnline = true;
                fi.coins = obj.getLong("coin");
                fi.name = obj.getString("name");
                friendData.rankList.add(fi);
            }

            // When size is 0 or less, "data" is never read and the friend lists stay empty, yet
            // the result is still set to 1.
            if (t.getInt("size") > 0) {
                JSONArray data = t.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    FriendInfo fi = new FriendInfo();
                    JSONObject obj = data.getJSONObject(i);

                    fi.userID = obj.getInt("uid");
                    fi.name = obj.getString("name");
                    fi.level = obj.getInt("level");
                    fi.coins = obj.getInt("coin");
                    fi.isOnline = (obj.getInt("status") == 0) ? false : true;

                    //如果好友在牌桌上
                    if (obj.has("table")) {
                        // The table fields are read only when "table" is present, but then ip,
                        // port and tableStyle are all required; if one is missing, the whole
                        // decode ends with result 2.
                        fi.tableID = obj.getInt("table");
                        fi.ipStr = obj.getString("ip");
                        fi.port = obj.getInt("port");
                        fi.tableStyle = obj.getInt("tableStyle");
                    }

                    // Online friends are added to both lists, so onlineFriends holds the same
                    // FriendInfo objects as a subset of allFriends.
                    if (fi.isOnline)
                        friendData.onlineFriends.add(fi);
                    friendData.allFriends.add(fi);
                }
            }

            // Reached only after every required field has parsed.
            getFriend_result = 1;
            return;
        } catch (JSONException e) {
            getFriend_result = 2;
            e.printStackTrace();
        }
    }

}
