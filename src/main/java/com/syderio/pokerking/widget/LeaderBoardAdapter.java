/*
 * Backs an expandable leaderboard list: each group row shows one player from the JSON list given
 * to setUserData, and expanding it shows a single detail view with stats and best hand. Group rows
 * are filled straight from the leaderboard entry, with a LeaderHold kept on the tag of recycled
 * rows. Detail rows use the userInfos cache when it holds the player's uid; otherwise they are
 * blanked, show a progress bar and request the info from the server. The reply is cached and
 * posted back to the same view, where it is applied only if the view's tag still names that
 * player.
 */
package com.syderio.pokerking.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderBoardAdapter extends BaseExpandableListAdapter {

	private List<JSONObject> userData;
	private View lbView;

	public LeaderBoardAdapter(View lbView) {
		this.lbView = lbView;
	}

	/**
	 * Replaces the list reference and redraws; a null list yields zero groups.
	 */
	public void setUserData(List<JSONObject> elements) {
		this.userData = elements;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return  userData == null ? 0 : userData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every expanded row has exactly one detail view, built by getChildView.
		return  1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Items and ids are not exposed; the views read userData directly by position.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(lbView.getContext());
			// Inflated only for a new row; the views found here are kept in a LeaderHold on the
			// tag so recycled rows skip the lookups.
			v = vi.inflate(R.layout.leader_board_item, null);
			LeaderHold hold = new LeaderHold();
			hold.userNameTv = (TextView) v.findViewById(R.id.user_name);
			hold.coinsTv = (TextView) v.findViewById(R.id.user_coins);
			hold.userStatus = (TextView) v.findViewById(R.id.user_status);
			hold.avatarWidget = (AvatarWidget) v.findViewById(R.id.user_head);
			hold.level = (MyProgressBar) v.findViewById(R.id.level_progress);
			hold.levelNum = (TextView) v.findViewById(R.id.level_num);
			v.setTag(hold);
		}
		try {
			LeaderHold hold = (LeaderHold) v.getTag();
			JSONObject obj = userData.get(groupPosition);
			try{
				hold.userNameTv.setText(obj.getString("name").trim());
				String coin = Utils.formatLearBoardCoin(obj.getLong("coin"));
				int status = obj.getIntValue("status");

				hold.coinsTv.setText(coin);
				hold.avatarWidget.setAvatarId(obj.getLong("uid"));
				double lv = obj.getDouble("level");
				// Shows the first decimal digit of the level as progress: 12.37 gives
				// round(1237.0) = 1237, then /10 = 123, then %10 = 3.
				hold.level.setProgress((int) (Math.round(lv * 100) / 10 % 10));
				// The cast drops the fraction, so a level of 12.37 is shown as Lv.12.
				hold.levelNum.setText("Lv." + (int) lv);
				// Only a status of exactly 1 counts as online; any other value shows offline.
				if(status ==1) hold.userStatus.setText(Utils.getString(R.string.online));
				else hold.userStatus.setText(Utils.getString(R.string.offline));
			}catch (JSONException e){}
		} catch (Exception e) {
			Log.i("error_pk", e.getMessage());
		}
		Log.i("in_pk", "ok");
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(lbView.getContext()); 	
			v = vi.inflate(R.layout.online_friend_item_detail, null);
		}
		//fill bestHand
		LinearLayout frame = (LinearLayout) v.findViewById(R.id.card_frame);
		// A recycled view may still hold another player's cards, so the frame is emptied before
		// either path refills it.
		frame.removeAllViews();

		ProgressBar pbar = (ProgressBar) v.findViewById(R.id.progressBar);
		JSONObject object = userData.get(groupPosition);
		try{
			String userId = object.getString("uid");
			// The tag marks which player this view now shows; the posted server reply compares
			// against it before filling.
			v.setTag(userId);
			// Keyed by the uid string, while the callback stores replies under the reply's userId
			// field, so the two must match as strings for the cache to hit.
			if (userInfos.containsKey(userId)) {
				pbar.setVisibility(View.GONE);
				fillUserInfoView(v, userInfos.get(userId));
			} else {
				//fill user_info
				TextView handsPlayTv = (TextView) v.findViewById(R.id.hands_played);
				TextView handsWonTv = (TextView) v.findViewById(R.id.hands_won);
				TextView biggestPwTv = (TextView) v.findViewById(R.id.biggest_pot_won);
				TextView sitNgosTv = (TextView) v.findViewById(R.id.sit_ngos_won);
				TextView userCoinTv = (TextView) v.findViewById(R.id.user_coins);
				TextView userLocationTv= (TextView) v.findViewById(R.id.user_location);
				// Blanks stats left over from a recycled view while the request is pending.
				handsPlayTv.setText("");
				handsWonTv.setText("");
				biggestPwTv.setText("");
				userLocationTv.setText("");
				userCoinTv.setText("");
				sitNgosTv.setText("");

				Utils.fillEmptyCards(frame);

				pbar.setVisibility(View.VISIBLE);
				// The callback keeps this exact view, and the reply fills it only while the view's
				// tag still holds the same user id.
				HoldemServerApi.getInstance().getUserInfo(new Long(userId), new GetUserInfoCallback(v));
			}
		}catch (JSONException e){}

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private static class LeaderHold{
		TextView userNameTv;
		TextView userStatus;
		TextView coinsTv;
		AvatarWidget avatarWidget;
		MyProgressBar level;
		TextView levelNum;
	}

	/**
	 * Server replies per user id, filled by GetUserInfoCallback and read by getChildView.
	 */
	private Map<String,JSONObject> userInfos = new HashMap<String,JSONObject>();

	private class GetUserInfoCallback implements QAsyncStringHandler{
		private View v;
		public GetUserInfoCallback(View v) {
			this.v = v;
		}

		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			// Only a 200 reply is parsed; other statuses leave the view as it is.
			if (statusCode == 200) {
				try{
					final JSONObject obj = JSONObject.parseObject(Content);
					final String userId = obj.getString("userId");
					// Cached before posting, so the reply is reused later even if this view has
					// since moved to another player.
					userInfos.put(userId, obj);
					// post runs the update on the UI thread that owns the view.
					v.post(new Runnable() {
						public void run() {
							if (userId == null || !userId.equals(v.getTag())) return;
							ProgressBar pbar = (ProgressBar) v.findViewById(R.id.progressBar);
							pbar.setVisibility(View.GONE);
							fillUserInfoView(v, obj);
						}
					});
				}catch (Exception e){}
			}
		}
		@Override
		public void onThrowable(Throwable t, Object cookie) {

		}

	}

	private void fillUserInfoView(View v, JSONObject userInfo) {
		ViewGroup frame = (ViewGroup) v.findViewById(R.id.card_frame);
		try {
			//fill user_info
			TextView handsPlayTv = (TextView) v.findViewById(R.id.hands_played);
			TextView handsWonTv = (TextView) v.findViewById(R.id.hands_won);
			TextView biggestPwTv = (TextView) v.findViewById(R.id.biggest_pot_won);
			TextView sitNgosTv = (TextView) v.findViewById(R.id.sit_ngos_won);
			TextView userCoinTv = (TextView) v.findViewById(R.id.user_coins);
			TextView userLocationTv= (TextView) v.findViewById(R.id.user_location);
			handsPlayTv.setText(userInfo.getString("played"));
			handsWonTv.setText(userInfo.getString("wined"));
			biggestPwTv.setText(Utils.formatCoin(userInfo.getIntValue("bestPotWin")));
			userLocationTv.setText(userInfo.getString("location"));
			userCoinTv.setText(NumberFormat.getNumberInstance().format(userInfo.getLong("coin")));
			// The rate is a fraction: 0.4567 becomes 45.67 and prints as 45.67%, while 0.5 prints
			// as 50%.
			DecimalFormat f = new DecimalFormat("#.##");
			sitNgosTv.setText(f.format(userInfo.getDouble("sitAGoRate") * 100) + "%");

			String bestHand = userInfo.getString("bestHand");
			// A value of None keeps whatever the frame already holds, such as the empty cards
			// placed while loading.
			if (!"None".equals(bestHand)) {
				frame.removeAllViews();
				// Fields 2 to 6 of the pipe-separated value name the five cards shown.
				String hands[] = bestHand.split("\\|");
				float fPx = v.getResources().getDimension(R.dimen.layx30);
				// Each card is as wide as the layx30 dimension rounded to whole pixels, with a 5
				// px left margin.
				int iPx = Math.round(fPx);
				for (int i = 2; i < 7; i++) {
					ImageView iv = new ImageView(v.getContext());
					PkBitmapHolder pb = HoldemApplication.app.getPokerCard().getCard(hands[i]);
					iv.setTag(pb);
					pb.requested();
					iv.setImageBitmap(pb.getBitmap());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((iPx), LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(5,0, 0, 0);
					frame.addView(iv,lp);
				}
			}
		}catch (JSONException e){}

	}
}
