/*
 * Posts the new name and password together with the session id, user id and old password, then
 * reads the server's verdict. The name field holds the requested name from the moment the call is
 * made, and decode swaps it for the server's "name" when the reply carries one.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the screen name and password on modify_info.json, checked against the current password.
 * A refusal (result other than 1) makes the task fail.
 */
public class ModifyInfoAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/modify_info.json";
    private String name;

    public String getName() {
        return name;
    }

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public void modifyInfoAPI(String name, String newPwd, String oldPwd, String sessid, int uid) {
        // Set before sending, so getName still gives the requested name when the reply has no
        // "name" field.
        this.name = name;
        setPostObjectTask(DOMAIN, "sessid", sessid, "uid", String.valueOf(uid), "name", name, "pw", newPwd, "oldpw", oldPwd);
        HttpTaskLib.getInstance().addTask(this);
    }

    public void decode() {
        JSONObject t;
        try {
            // Any parse error is rethrown as an unchecked IllegalStateException, since decode
            // declares no checked exceptions.
            t = new JSONObject(getResult());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // A reply with no "result" reads as 0, so it is refused as well.
        if (t.optInt("result") != 1) {
            throw new IllegalStateException("modify_info refused: " + t.optInt("result"));
        }
        name = t.optString("name", name);
    }
}
