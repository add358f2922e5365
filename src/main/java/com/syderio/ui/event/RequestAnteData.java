/*
 * REQUEST_ANTE record with user and seat IDs, a timestamp and a time value.
 */
package com.syderio.ui.event;

public class RequestAnteData extends DataObject {
    public int uid;
    public int sid;
    public int timestamp;
    public int time;

    public RequestAnteData() {
        super(DataTypes.REQUEST_ANTE);
    }
}
