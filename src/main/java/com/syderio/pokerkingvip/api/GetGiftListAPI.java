/*
 * Downloads the gift catalogue with a GET request and turns it into categories plus a list of
 * gifts for each category. In the reply, "data" maps each category name to an object. That object
 * holds a ClassifyID and, under numeric gift-ID keys, a two-element array of name and price
 * string. decode fills a GiftListData with one GiftClassifyData per category and a map from
 * ClassifyID to that category's gifts, then orders the categories by ID. cacheType asks for
 * PERSISTENT caching.
 */
package com.syderio.pokerkingvip.api;

import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftListAPI extends HttpTask {

    private static final String DOMAIN = "http://game-server.example:8181/api/gift_list.json";
    private String error;
    private int getGift_result;
    private GiftListData giftListData;

    @Override
    protected HttpBase.CacheType cacheType() {
        return HttpBase.CacheType.PERSISTENT;
    }

    public int getGiftListResult() {
        return getGift_result;
    }

    public String getError() {
        return error;
    }

    public GiftListData getGiftListData() {
        return giftListData;
    }

    public void getGiftList(String sessid, int uid) {
        setGetObjectTask(DOMAIN + "?sessid=" + sessid + "&uid=" + uid);
        HttpTaskLib.getInstance().addTask(this);
    }

    /**
     * classifyName is the key under which the category appeared in the reply's data object.
     */
    public class GiftClassifyData {
        public int classifyID;
        public String classifyName;
    }

    /**
     * classifyID repeats the ID of the category the gift was listed under.
     */
    public class GiftData {
        public int classifyID;
        public int giftID;
        public int giftPrize;
        public String giftName;
    }

    /**
     * giftData is keyed by ClassifyID, and after decode giftClassifyData is in ascending
     * ClassifyID order.
     */
    public class GiftListData {
        public GiftClassifyData[] giftClassifyData;
        public HashMap<Integer, ArrayList<GiftData>> giftData;
    }

    /**
     * Bubble sort in place by ascending classifyID. Each pass i carries the largest remaining ID
     * to index length-i-1. For IDs [3,1,2], the first pass swaps to [1,3,2] and then [1,2,3].
     * Equal IDs are never swapped, so they keep their relative order.
     */
    public static void sort(GiftClassifyData[] values) {
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values.length - i - 1; j++) {
                if (values[j].classifyID > values[j + 1].classifyID) {
                    GiftClassifyData temp = values[j];
                    values[j] = values[j + 1];
                    values[j + 1] = temp;
                }
            }
        }
    }

    public void decode() {
        try {
            JSONObject t = new JSONObject(getResult());

            // When size is 0 or less, the result is 2 and giftListData is not rebuilt, so it keeps
            // whatever an earlier decode left (null if none).
            if (t.getInt("size") > 0) {
                // Set before parsing, so a JSONException further down overwrites it with 2.
                getGift_result = 1;

                giftListData = new GiftListData();

                JSONObject data = t.getJSONObject("data");

                // get class list, allocate space
                giftListData.giftClassifyData = new GiftClassifyData[data.length()];
                giftListData.giftData = new HashMap<Integer, ArrayList<GiftData>>();

                int count = 0;
                // JSONObject defines no key order, so the categories land in arbitrary order until
                // sort runs.
                for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                    String classifyName = iter.next();
                    JSONObject classifyData = data.getJSONObject(classifyName);

                    giftListData.giftClassifyData[count] = new GiftClassifyData();
                    giftListData.giftClassifyData[count].classifyName = classifyName;
                    giftListData.giftClassifyData[count].classifyID = classifyData.getInt("ClassifyID");

                    // Retrieve gifts
                    ArrayList<GiftData> gdList = new ArrayList<GiftData>();
                    for (Iterator<String> classifyIter = classifyData.keys(); classifyIter.hasNext(); ) {
                        String classifyContentKey = classifyIter.next();
                        // Every key other than ClassifyID must be an integer string, because it is
                        // parsed as the gift ID.
                        if (!classifyContentKey.equals("ClassifyID")) {
                            int giftID = Integer.parseInt(classifyContentKey);
                            JSONArray giftArray = classifyData.getJSONArray(classifyContentKey);
                            // Name and price must both arrive as JSON strings, and the price is
                            // parsed as a decimal int. For example, ["Rose","500"] gives giftName
                            // Rose and giftPrize 500.
                            String giftName = (String) giftArray.get(0);
                            int giftPrize = Integer.parseInt((String) giftArray.get(1));

                            GiftData gd = new GiftData();

                            gd.classifyID = giftListData.giftClassifyData[count].classifyID;
                            gd.giftName = giftName;
                            gd.giftPrize = giftPrize;
                            gd.giftID = giftID;

                            gdList.add(gd);
                        }
                    }

                    // If two categories share a ClassifyID, the map keeps only the gift list of
                    // the one iterated later.
                    giftListData.giftData.put(giftListData.giftClassifyData[count].classifyID, gdList);

                    count++;
                }

                // Runs after every slot has been filled, so the sort never meets a null entry.
                sort(giftListData.giftClassifyData);
            } else {

                getGift_result = 2;
            }

        } catch (JSONException e) {
            getGift_result = 2;
            e.printStackTrace();
        }
    }


}
