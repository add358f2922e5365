/*
 * Shows the signed-in player's avatar, name, chips and level, read from HoldemServerApi's shared
 * user data. Construction fills the views at once; if the API flags an update, the chip count
 * shows a loading text and the bar requests one, acting as its own reply handler. A reply or a
 * state restore refills the views on the UI thread.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class MainBottomBar extends FrameLayout implements QAsyncStringHandler{
	private View contentView;
	public MainBottomBar(Context context) {
		super(context);
		init();
	}

	public MainBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Restoring state refills the views of the existing layout with the current user data.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		fillInfo();
	}

	private void init() {
		// Inflated without a parent and then added as this frame's sole child.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_bar, null);
		addView(contentView);
		fillInfo();
		//Logics for updating the user info
		if(HoldemServerApi.getInstance().isNeedUpdateInfo()){
			TextView userChips = (TextView) findViewById(R.id.user_chip_num);
			userChips.setText(Utils.getString(R.string.loading_d));
			HoldemServerApi.getInstance().updateUserInfo(MainBottomBar.this);
			// The flag is cleared right after the request, so bars built later skip the update
			// until it is set again.
			HoldemServerApi.getInstance().setNeedUpdateInfo(false);
		}
	}

	private void fillInfo(){
		AvatarWidget avatar = (AvatarWidget) findViewById(R.id.my_user_head);
		avatar.setAvatarId(HoldemServerApi.getInstance().getUserData().getUserId());
		MyProgressBar level = (MyProgressBar) findViewById(R.id.level_progress);
		level.setProgress(HoldemServerApi.getInstance().getUserData().getUpLevel());
		TextView userName = (TextView) findViewById(R.id.user_name);
		userName.setText(HoldemServerApi.getInstance().getUserData().getScreenName());
		TextView userChips = (TextView) findViewById(R.id.user_chip_num);
		userChips.setText("$" + Utils.formatCoinAll(HoldemServerApi.getInstance().getUserData().getCoin()));
		TextView levelNum = (TextView) findViewById(R.id.level_num);
		levelNum.setText("Lv."+(int) HoldemServerApi.getInstance().getUserData().getLevel());
	}
	public void updateInfo(){
		// fillInfo touches views, so a call from another thread is posted to the UI thread
		// instead.
		if(Utils.isUIThread())
			fillInfo();
		else Utils.post(new Runnable() {
			@Override
			public void run() {
				fillInfo();
			}
		});
	}

	@Override
	public void onCompleted(int statusCode, String Content, Object cookie) {
		// Status and content are not read; the views are refilled from the shared user data
		// whatever the reply.
		updateInfo();
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) {

	}
}
