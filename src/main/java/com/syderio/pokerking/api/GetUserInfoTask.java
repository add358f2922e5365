/*
 * Fetches one user's profile from the server on a background thread. On the UI thread it then
 * fills the name, avatar, level progress bar and level label found inside the given view. A
 * missing or unparsable response leaves the view unchanged.
 */
package com.syderio.pokerking.api;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.pokerking.widget.AvatarWidget;
import com.syderio.pokerking.widget.MyProgressBar;
import com.syderio.pokerkingprovip.R;

public class GetUserInfoTask extends AsyncTask<Long, Void, JSONObject> {
    private View view;

    public GetUserInfoTask(View view) {
        this.view = view;
    }

    @Override
    protected JSONObject doInBackground(Long... params) {
        JSONObject object = null;
        // Only the first id is used. A null response or a parse error leaves object null, which
        // onPostExecute treats as no data.
        String content = HoldemServerApi.getInstance().getUserInfo(params[0]);
        if (content != null) {
            try {
                object = JSONObject.parseObject(content);
            } catch (Exception e) {
            }
        }
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            TextView userNameTv = (TextView) view.findViewById(R.id.user_name);
            AvatarWidget userHead = (AvatarWidget) view.findViewById(R.id.user_head);
            MyProgressBar lvBar = (MyProgressBar) view.findViewById(R.id.level_progress);
            TextView levelNum = (TextView) view.findViewById(R.id.level_num);
            userNameTv.setText(result.getString("screenName").trim());
            // The default image is set before the avatar id is assigned.
            userHead.setImageResource(R.drawable.person);
            userHead.setAvatarId(result.getLong("userId"));
            double lv = result.getDouble("level");
            // The bar shows the level's first decimal digit, 0 to 9: for level 3.47, round(347.0)
            // is 347, 347 / 10 is 34 and 34 % 10 is 4, while the label below reads Lv.3.
            lvBar.setProgress((int) (Math.round(lv * 100) / 10 % 10));
            levelNum.setText("Lv." + (int) lv);
        }
    }
}
