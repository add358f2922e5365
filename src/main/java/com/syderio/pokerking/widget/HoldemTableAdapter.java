/*
 * Feeds a ListView of poker tables, where each row is a JSON object with seat counts, blinds,
 * buy-in range, speed and table id. Rows pass through two stages. setData keeps only five-seat
 * tables when the supported player maximum is 5 and stores the result as orgdata. filterData then
 * derives the data list that is shown, dropping full tables when hidefull is on. setHidefull
 * reruns only the second stage on the stored rows.
 */
package com.syderio.pokerking.widget;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class HoldemTableAdapter extends BaseAdapter {

    /**
     * Used only for its context when inflating rows.
     */
    private ListView listView;
    /**
     * Rows after the seat-count stage. data, which getCount and getView read, is either this same
     * list or a filtered copy of it.
     */
    private List<JSONObject> orgdata;

    private List<JSONObject> data;
    private boolean hidefull;

    public HoldemTableAdapter(ListView v){
        this.listView = v;
    }

    /**
     * Refilters without calling notifyDataSetChanged, so the list shows the change at the next
     * notify.
     */
    public void setHidefull(boolean Hidefull) {
        this.hidefull = Hidefull;
        filterData();
    }

    public List<JSONObject> getData() {
        return data;
    }

    public void setData(List<JSONObject> data) {

        // Example in five-player mode: tables with seatMax 5, 9 and 6 leave only the 5-seat one.
        // In any other mode the caller's list is kept as given.
        if(PositionUtil.getMaxSupportPlayer() == 5){
            List<JSONObject> list = new ArrayList<>();
            for(JSONObject obj : data){
                int seatMax = obj.getIntValue("seatMax");
                if(seatMax == 5){
                    list.add(obj);
                }
            }
            orgdata = list;
        }
        else{
            orgdata = data;
        }
        filterData();
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setData has run. Example with hidefull on: 9 of 9 seated is dropped and 8
     * of 9 is kept. A row missing both counts reads 0 and 0 through getIntValue and is dropped as
     * full.
     */
    private void filterData(){
        if(orgdata != null){
            if(hidefull){
                List<JSONObject> list = new ArrayList<>();
                for(JSONObject obj : orgdata){
                    int seatMax = obj.getIntValue("seatMax");
                    int seating = obj.getIntValue("seating");
                    if(!hidefull || seating != seatMax)
                        list.add(obj);
                }
                this.data = list;
            }else
                data = orgdata;
        }
    }

    @Override
    public int getCount() {
        return data==null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data==null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        if(v==null){
            LayoutInflater inflater = LayoutInflater.from(listView.getContext());
            v = inflater.inflate(R.layout.table_list_item, null);
        }

        TextView idTv = (TextView)v.findViewById(R.id.table_id);
        TextView blindTv = (TextView)v.findViewById(R.id.table_blind);
        TextView buyinTv = (TextView)v.findViewById(R.id.table_buyin);
        TextView palyersTv =(TextView)v.findViewById(R.id.table_players);
        TextView speedTv = (TextView)v.findViewById(R.id.table_speed);

        // Not null-checked; the list only asks for views while getCount is above 0.
        JSONObject obj = data.get(position);
        try{
            int seatMax = obj.getIntValue("seatMax");
            int seating = obj.getIntValue("seating");
            // Equal counts are tested first, so a table with seatMax 0 shows as full. 3 of 9 gives
            // the free text and 0 of 9 the empty text. The full and empty strings go through
            // Html.fromHtml; the free string does not.
            if(seating == seatMax){
                Spanned ptxt = Html.fromHtml(Utils.getString(R.string.table_full,seating,seatMax));
                palyersTv.setText(ptxt);
            }
            else if(seating > 0){
                palyersTv.setText(Utils.getString(R.string.table_free,seating,seatMax));
            }
            else{
                palyersTv.setText(Html.fromHtml(Utils.getString(R.string.table_empty, seating, seatMax)));
            }

            idTv.setText(obj.getString("tableId"));
            speedTv.setText(obj.getString("speed"));
            blindTv.setText(Utils.formatTableCoin(obj.getIntValue("smallBlind")) + "/" + Utils.formatTableCoin(obj.getIntValue("bigBlind")));
            buyinTv.setText(Utils.formatTableCoin(obj.getIntValue("minBuyin")) + "/" + Utils.formatTableCoin(obj.getIntValue("maxBuyin")));

        } catch (JSONException e) {

        }

        return v;
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, so the ListView can show its empty view before any data is
        // set.
        return this.data == null ? true : data.isEmpty();
    }

}
