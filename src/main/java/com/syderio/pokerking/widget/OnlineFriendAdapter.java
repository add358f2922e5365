/*
 * Fills a ListView with rows of online friends held as fastjson objects. setFriendData swaps in
 * the whole list and asks the list to redraw. getView reuses or inflates a row, then fills in the
 * name, avatar, level bar and level number, and shows a table button only when the friend has a
 * "tid". Tapping that button reads the friend object stored as the button's tag and hands its
 * server and table ids to Utils.startGame.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.List;

public class OnlineFriendAdapter extends BaseAdapter implements View.OnClickListener {
    private List<JSONObject> friendData;
    private ListView onlineFriendView;
    private Activity context;

    /**
     * Keeps a reference to the given list itself, then tells the ListView to rebuild its rows from
     * it.
     */
    public void setFriendData(List<JSONObject> friendData) {
        this.friendData = friendData;
        this.notifyDataSetChanged();
    }

    public OnlineFriendAdapter(Activity context, ListView v) {
        this.onlineFriendView = v;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows until data arrives.
        return friendData == null ? 0 : friendData.size();
    }

    @Override
    public Object getItem(int position) {
        return friendData == null ? null : friendData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses the recycled row when the ListView offers one, and inflates a new row only when
        // it does not.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(onlineFriendView.getContext());
            v = inflater.inflate(R.layout.online_friend_item, null);
        }
        TextView userNameTv = (TextView) v.findViewById(R.id.user_name);
        AvatarWidget avatarWidget = (AvatarWidget) v.findViewById(R.id.user_head);
        JSONObject obj = friendData.get(position);
        // Fields are filled in order. A JSONException stops at the failing field, and the row
        // keeps what was set before it, which on a recycled row can include values from an earlier
        // friend.
        try {
            userNameTv.setText(obj.getString("name").trim());
            avatarWidget.setImageResource(R.drawable.person);
            avatarWidget.setAvatarId(obj.getLong("uid"));
            double lv = obj.getDouble("level");
            MyProgressBar level = (MyProgressBar) v.findViewById(R.id.level_progress);
            // The bar shows the first decimal digit of the level. For level 3.47,
            // Math.round(347.0) gives 347, integer division by 10 gives 34, and % 10 gives 4, so
            // the bar is at 4 (range 0 to 9) and the label reads "Lv.3".
            level.setProgress((int) (Math.round(lv * 100) / 10 % 10));
            TextView levelNum = (TextView) v.findViewById(R.id.level_num);
            levelNum.setText("Lv." + (int) lv);

            Button viewTableBtn = (Button) v.findViewById(R.id.viewTableBtn);
            // The friend object goes on the button as its tag so onClick can read the ids. With no
            // table id the button is made INVISIBLE, so it still keeps its space in the row.
            if (obj.getString("tid") != null) {
                viewTableBtn.setTag(obj);
                viewTableBtn.setOnClickListener(this);
                viewTableBtn.setVisibility(View.VISIBLE);
            } else {
                viewTableBtn.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {

        }
        return v;
    }

    public boolean isEmpty() {
        return friendData == null ? true : friendData.isEmpty();
    }

    @Override
    public void onClick(View v) {
        JSONObject obj = (JSONObject) v.getTag();
        // A table id is required and so is a server id. If the server id is missing, the tap does
        // nothing.
        if (obj != null && obj.getString("tid") != null) {
            String serverId = obj.getString("server");
            String tableId = obj.getString("tid");
            if (serverId != null) {
                Utils.startGame(context, serverId, tableId);
            }
        }
    }
}
