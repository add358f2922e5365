/*
 * Carries one message from the game server: an encrypted payload plus status, code, type, message
 * type, a notification flag and the xid that ties a reply to its request. The payload is decrypted
 * with AES.my_salt and parsed into a JSONObject only on first access. Both results are cached, so
 * calling setData after a read does not change getJson or getJsonObj. A result of 1 means success;
 * otherwise the error text comes from errorMsg.error.
 */
package com.syderio.casino.client.api;

import com.alibaba.fastjson.JSONObject;

public class GameEvent {
    public static final String LOGINANOTHER = "LOGININANOTHER";

    public static final String PING = "PING";

    public static final String SERVERSTOP = "SERVERSTOP";

    public static final String WELCOME = "WELCOME";

    public static final String GET_MESSAGE = "MESSAGE";

    public static final String NEW_MESSAGE = "NEWMSG";

    public static final String GETFRIENDS = "GETFRIENDS";

    public static final String GETTIME = "GETTIME";

    public static final int STATUS_NOT_SENT = 900;

    private boolean notfiy;

    private int code = -1;

    private int status = 200;

    private String type;

    private int msgType;

    private int xid = -1;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNotfiy() {
        return notfiy;
    }

    public void setNotfiy(boolean notfiy) {
        this.notfiy = notfiy;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    private byte[] data;

    private String json;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public String getJson() {
        if (json == null) {
            json = new String(AES.decrypt(this.data, AES.my_salt));
        }
        return json;
    }

    public int getResult() {
        // getIntValue gives 0 when result is missing, so such an event counts as a failure in
        // getErrorCode.
        return this.getJsonObj().getIntValue("result");
    }

    public JSONObject getError() {
        return this.getJsonObj().getJSONObject("errorMsg");
    }

    public String getErrorCode() {
        String s = null;
        // A failed event with no errorMsg object yields null instead of throwing.
        if (this.getResult() != 1) {
            JSONObject err = this.getError();
            if (err != null) {
                s = this.getError().getString("error");
            }
        }
        return s;
    }

    private JSONObject obj;

    public JSONObject getJsonObj() {
        if (obj == null) {
            obj = JSONObject.parseObject(this.getJson());
        }
        return obj;
    }

}
