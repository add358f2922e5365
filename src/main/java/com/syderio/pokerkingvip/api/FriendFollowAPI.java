/*
 * Sends a follow or unfollow request for one friend as a form POST and parses the server's reply.
 * follow and unfollow each set up the request and hand the task to the shared HttpTaskLib queue.
 * decode later reads the reply through getResult and stores a numeric code, which getFollowResult
 * returns. cacheType reports DISABLED.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendFollowAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/follow_friend.json";
    private String error;
    private int follow_result;

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public int getFollowResult() {
        return follow_result;
    }

    @Override
    public void decode() {
        try {
            JSONObject t = new JSONObject(getResult());

            // Only 1 skips reading "error". Any other code also reads the error text, so a non-1
            // reply without "error" throws and ends as 2 below.
            follow_result = t.getInt("result");
            if (follow_result != 1) {
                error = t.getString("error");
            }
        } catch (JSONException e) {
            // 2 marks a reply that could not be parsed.
            follow_result = 2;
            e.printStackTrace();
        }
    }

    public void follow(String session, int uid, int friendID) {
        // Parameters go as alternating name/value strings, with uid and friendID sent as decimal
        // text.
        setPostObjectTask(DOMAIN, "follow_type", "follow", "sessid", session, "uid", String.valueOf(uid), "friend_id", String.valueOf(friendID));
        HttpTaskLib.getInstance().addTask(this);
    }

    public void unfollow(String session, int uid, int friendID) {
        setPostObjectTask(DOMAIN, "follow_type", "unfollow", "sessid", session, "uid", String.valueOf(uid), "friend_id", String.valueOf(friendID));
        HttpTaskLib.getInstance().addTask(this);
    }


}
