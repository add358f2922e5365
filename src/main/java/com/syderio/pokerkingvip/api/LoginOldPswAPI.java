package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpTaskLib;
import com.syderio.pokerkingvip.util.DataCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with the user name and password of the old TexasHoldem2.db on login.json (ft=a1); the
 * reply is read as LoginAPI reads it and also names the account's e-mail ("email").
 */
public class LoginOldPswAPI extends LoginAPI {

    private static final String DOMAIN = "http://game-server.example:8181/api/login.json";
    private String loginEmail;

    /**
     * null until a reply is decoded, and also when the reply carried no e-mail.
     */
    public String getLoginEmail() {
        return loginEmail;
    }

    public void login(String user, String pwd, int width, int height) {
        setPostObjectTask(DOMAIN, "ft", "a1", "user", user, "pw", pwd, "lang", String.valueOf(1), "device", String.valueOf(1), "width", String.valueOf(width), "height", String.valueOf(height), "version", DataCenter.version_number);
        HttpTaskLib.getInstance().addTask(this);
    }

    @Override
    public void decode() {
        // The base decode runs first; the e-mail is then read from the same reply text.
        super.decode();
        try {
            // A missing "email" field and a reply that is not a JSON object both leave null.
            loginEmail = new JSONObject(getResult()).optString("email", null);
        } catch (JSONException e) {
            loginEmail = null;
        }
    }
}
