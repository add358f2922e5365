/*
 * Lists the tables of one room type. getTablesInfo builds a GET path room/<roomStyle>/tables under
 * the API base and queues the task. decode parses each table into a TableInfo and swaps in the
 * whole list only after every entry has parsed. getCatchURL returns the base path with only the
 * session query, without the room segment.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTablesAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/";
    private String error;
    private int getTablesInfo_result;
    /**
     * Starts as an empty list and is only ever replaced by another list, so getTablesList never
     * returns null.
     */
    private ArrayList<TableInfo> tableInfoList = new ArrayList<TableInfo>();

    public class TableInfo {
        public int tableId;
        public int smallBlind;
        public int bigBlind;
        public int minBuyin;
        public int maxBuyin;
        public String speed;
        public int seating;
        public int seatMax;
    }

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.DISABLED;
    }

    public int getTablesInfoResult() {
        return getTablesInfo_result;
    }

    public String getError() {
        return error;
    }

    public ArrayList<TableInfo> getTablesList() {
        return tableInfoList;
    }

    public String getCatchURL(String sessid, int uid) {
        // For example, sessid abc and uid 7 give the base path followed by ?sessid=abc&uid=7.
        return DOMAIN + "?sessid=" + sessid + "&uid=" + uid;
    }

    public void getTablesInfo(String sessid, int uid, int roomStyle) {
        // For example, roomStyle 2 appends room/2/tables and then the sessid and uid query.
        setGetObjectTask(DOMAIN + "room/" + roomStyle + "/tables" + "?sessid=" + sessid + "&uid=" + uid);
        HttpTaskLib.getInstance().addTask(this);
    }


    public void decode() {
        try {
        	// Entries collect in a temporary list, so a failure partway through leaves the
        	// previously published list untouched.
        	ArrayList<TableInfo> tempList = new ArrayList<TableInfo>();
            JSONObject t = new JSONObject(getResult());

            getTablesInfo_result = t.getInt("result");
            if (getTablesInfo_result == 1) {

                JSONArray jArray = t.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {

                    TableInfo ti = new TableInfo();
                    JSONObject JObject = jArray.getJSONObject(i);

                    ti.minBuyin = JObject.getInt("minBuyin");
                    ti.maxBuyin = JObject.getInt("maxBuyin");
                    ti.tableId = JObject.getInt("tableId");
                    ti.speed = JObject.getString("speed");
                    ti.bigBlind = JObject.getInt("bigBlind");
                    ti.seating = JObject.getInt("seating");
                    ti.seatMax = JObject.getInt("seatMax");
                    ti.smallBlind = JObject.getInt("smallBlind");

                    tempList.add(ti);
                }
                tableInfoList = tempList;
            } else {
                // A non-1 result keeps the old table list, and a reply without "error" ends as 2
                // in the catch below.
                error = t.getString("error");
            }

        } catch (Exception e) {
            getTablesInfo_result = 2;
            e.printStackTrace();
        }
    }

}
