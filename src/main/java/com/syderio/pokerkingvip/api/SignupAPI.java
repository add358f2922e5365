/*
 * Posts e-mail, password, name and device id, and keeps the server's numeric result. isRegistering
 * is set when signup queues the task and is cleared by both taskFinished and taskFailed, so it is
 * false again whatever the outcome.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new account on signup.json: result 1 is done, 2 is refused (e.g. the e-mail is taken).
 */
public class SignupAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/signup.json";
    private int signup_result = 0;
    private boolean isRegistering = false;

    public int getSignUpResult() {
        return signup_result;
    }

    public boolean getIsRegistering() {
        return isRegistering;
    }

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public void signup(String email, String pwd, String name, String imei) {
        isRegistering = true;
        // Reset so that a result from an earlier attempt is not read as this one; 0 means no
        // answer has been decoded yet.
        signup_result = 0;
        setPostObjectTask(DOMAIN, "email", email, "pw", pwd, "name", name, "imei", imei);
        HttpTaskLib.getInstance().addTask(this);
    }

    @Override
    public void taskFailed() {
        super.taskFailed();
        isRegistering = false;
    }

    @Override
    public void taskFinished() {
        super.taskFinished();
        isRegistering = false;
    }

    public void decode() {
        try {
            // A reply that is not JSON, or has no "result", is treated as 2, the refused code.
            signup_result = new JSONObject(getResult()).getInt("result");
        } catch (JSONException e) {
            signup_result = 2;
        }
    }
}
