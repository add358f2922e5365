/*
 * A jackpot snapshot built from JSON. The first "jackpot" entry gives the current pot and its
 * timestamp, and the second gives the next pot and its time. The top-level ts and updateFreq are
 * read as well.
 */
package com.syderio.slotfriends.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JackPotInfo {
    public String id;
    public float updateFreq;
    public int ts;
    public long nextPot;
    public long nextTime;
    public long pot;
    public long uptime;

    public JackPotInfo(String id){
        this.id = id;
    }

    public static JackPotInfo createFrom(String id, JSONObject json){
        JackPotInfo jp = new JackPotInfo(id);
        JSONArray jackpots = json.getJSONArray("jackpot");

        // The array must have at least two entries. Missing numeric fields read as zero through
        // fastjson's value getters.
        JSONObject o1 = jackpots.getJSONObject(0);
        JSONObject o2 = jackpots.getJSONObject(1);
        jp.pot = o1.getLongValue("value");
        jp.uptime = o1.getLongValue("ts");

        jp.nextPot = o2.getLongValue("value");
        jp.nextTime = o2.getLongValue("ts");
        jp.ts = json.getIntValue("ts");
        jp.updateFreq = json.getFloatValue("updateFreq");
        return jp;
    }
}
