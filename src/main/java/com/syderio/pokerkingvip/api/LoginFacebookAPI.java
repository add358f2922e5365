package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpTaskLib;
import com.syderio.pokerkingvip.util.DataCenter;

/**
 * Signs in with a Facebook access token on login.json (ft=fb); the reply is read as LoginAPI reads
 * it (result 1 fills DataCenter, 3 gives the download url of a newer version).
 */
public class LoginFacebookAPI extends LoginAPI {

    private static final String DOMAIN = "http://game-server.example:8181/api/login.json";

    /**
     * Same value as getLoginResult(), read from the reply after LoginAPI has decoded it.
     */
    public int getLoginFBResult() {
        return getLoginResult();
    }

    public void login(String token, int width, int height) {
        // lang and device are always sent as 1; the version is read from DataCenter at call time.
        setPostObjectTask(DOMAIN, "ft", "fb", "token", token, "lang", String.valueOf(1), "device", String.valueOf(1), "width", String.valueOf(width), "height", String.valueOf(height), "version", DataCenter.version_number);
        HttpTaskLib.getInstance().addTask(this);
    }
}
