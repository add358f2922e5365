/*
 * A pasted dialog that fills itself with the current player's stats and best hand. customizeView
 * lays out the labels, five card-back images and empty value fields. dialogWillShow registers this
 * dialog with HttpTaskLib and sends a UserInfoAPI request. onFinish picks out that request and
 * starts a DialogTask, whose onPostExecute writes the values and replaces the card backs with card
 * faces. dialogWillDismiss unregisters the dialog and aborts the request. onFailed does nothing,
 * so the card backs and blank values remain.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.api.UserInfoAPI;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.google.android.photostream.UserTask;

public class DetailUserInfoDialog extends PasteDialog implements HttpTaskObserver{

	private Bitmap detailUserInfoBitmap;
	/**
	 * One request object per dialog, reused on every show. onFinish matches tasks against it by
	 * reference.
	 */
	private UserInfoAPI userInfoAPI = new UserInfoAPI();
	private Bitmap cardBackBitmap;
	/**
	 * Null until the first onFinish. It then points at the API's shared UserInfo, which DialogTask
	 * reads.
	 */
	private UserInfoAPI.UserInfo ui;
	/**
	 * Five card views, whose indexes match ui.pokers.
	 */
	private ImageView[] pokerImgV;
	private TextView handsPlayed;
	private TextView handsWon;
	private TextView registerTime;
	private TextView biggestPotWin;
	private TextView sitNGoWin;
	private TextView location;
	
	public DetailUserInfoDialog(Context context){
		super(context);
	}
	
	@Override
	protected void dialogWillShow(){
		super.dialogWillShow();
		HttpTaskLib.getInstance().addObserver(this);
		// The player's own userID is passed as both the target and the requester, so the dialog
		// shows the signed-in profile.
		userInfoAPI.getUserInfo(DataCenter.session, DataCenter.profile.userID, DataCenter.profile.userID);
	}	
	@Override
	protected void dialogWillDismiss(){
		super.dialogWillDismiss();
		HttpTaskLib.getInstance().removeObserver(this);
		// Stops listening before aborting, so this dialog gets no more onFinish calls for the
		// dropped request.
		userInfoAPI.abort();
	}
	
	@Override
	protected void initializeResource(){
		super.initializeResource();

		detailUserInfoBitmap = ActivityPositionUtil.getImageFromAssets(getContext(),
				"menu_images/detail_user_info_dialog.png");
		// The card back is the placeholder shown in each card slot until face images replace it.
		cardBackBitmap = ActivityPositionUtil.getGameImageFromAssets(getContext(), "card_back.png");

	}

	@Override
	protected void releaseResource() {
		super.releaseResource();
		// Only the two bitmaps loaded in initializeResource are recycled here.
		recyleBitmap(detailUserInfoBitmap);
		recyleBitmap(cardBackBitmap);
	}

	@Override
	protected void customizeView() {
		View dialogView = newView();
		dialogView.setBackgroundDrawable(new BitmapDrawable(detailUserInfoBitmap));
		addView(dialogView, ActivityPositionUtil.getPasteDetailUserInfoDialogLayout());

		
		TextView bestHandLabel = new TextView(getContext());
		bestHandLabel.setText(getResources().getString(R.string.best_hand));
		bestHandLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		bestHandLabel.setTextColor(Color.WHITE);
		addView(bestHandLabel,
				ActivityPositionUtil.getPasteDetailUserInfoBestHandLayout());

		TextView handsPlayedLabel = new TextView(getContext());
		handsPlayedLabel.setText(getResources().getString(R.string.hands_played));
		handsPlayedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		handsPlayedLabel.setTextColor(Color.WHITE);
		addView(handsPlayedLabel,
				ActivityPositionUtil.getPasteDetailUserInfoHandsPlayedLabelLayout());

		TextView handsWonLabel = new TextView(getContext());
		handsWonLabel.setText(getResources().getString(R.string.hands_won));
		handsWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		handsWonLabel.setTextColor(Color.WHITE);
		addView(handsWonLabel,
				ActivityPositionUtil.getPasteDetailUserInfoHandsWonLabelLayout());

		TextView registerTimeLabel = new TextView(getContext());
		registerTimeLabel.setText(getResources().getString(R.string.register_time));
		registerTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		registerTimeLabel.setTextColor(Color.WHITE);
		addView(registerTimeLabel,
				ActivityPositionUtil.getPasteDetailUserInfoRegisterTimeLabelLayout());
		
		TextView biggestPotWinLabel = new TextView(getContext());
		biggestPotWinLabel.setText(getResources().getString(R.string.biggest_pot_won));
		biggestPotWinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		biggestPotWinLabel.setTextColor(Color.WHITE);
		addView(biggestPotWinLabel,
				ActivityPositionUtil.getPasteDetailUserInfoBiggestPotWinLabelLayout());

		TextView sitNGoWinLabel = new TextView(getContext());
		sitNGoWinLabel.setText(getResources().getString(R.string.sit_n_gos_won));
		sitNGoWinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		sitNGoWinLabel.setTextColor(Color.WHITE);
		addView(sitNGoWinLabel,
				ActivityPositionUtil.getPasteDetailUserInfoSitNGoWinLabelLayout());
		
		TextView locationLabel = new TextView(getContext());
		locationLabel.setText(getResources().getString(R.string.location));
		locationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		locationLabel.setTextColor(Color.WHITE);
		addView(locationLabel,
				ActivityPositionUtil.getPasteDetailUserInfoLocationLabelLayout());
		
		// Each slot starts as the card back and is placed by its index i.
		pokerImgV = new ImageView[5];
		for(int i=0;i<5;i++){
			pokerImgV[i] = new ImageView(getContext());
			pokerImgV[i].setImageBitmap(cardBackBitmap);
			addView(pokerImgV[i],ActivityPositionUtil.getPasteDetailUserInfoPokerLayout(i));
		}
		
		// The value fields start empty and get their text only in DialogTask.onPostExecute. They
		// are bold and drawn in an opaque ARGB colour.
		handsPlayed = new TextView(getContext());
		handsPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		handsPlayed.setTextColor(0xff2e94d8);
		handsPlayed.setTypeface(Typeface.DEFAULT_BOLD);
		addView(handsPlayed,ActivityPositionUtil.getPasteDetailUserInfoHandsPlayedLayout());
		
		handsWon = new TextView(getContext());
		handsWon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		handsWon.setTextColor(0xff2e94d8);
		handsWon.setTypeface(Typeface.DEFAULT_BOLD);
		addView(handsWon,ActivityPositionUtil.getPasteDetailUserInfoHandsWonLayout());
		
		registerTime = new TextView(getContext());
		registerTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		registerTime.setTextColor(0xff2e94d8);
		registerTime.setTypeface(Typeface.DEFAULT_BOLD);
		addView(registerTime,ActivityPositionUtil.getPasteDetailUserInfoRegisterTimeLayout());
		
		biggestPotWin = new TextView(getContext());
		biggestPotWin.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		biggestPotWin.setTextColor(0xff2e94d8);
		biggestPotWin.setTypeface(Typeface.DEFAULT_BOLD);
		addView(biggestPotWin,ActivityPositionUtil.getPasteDetailUserInfoBiggestPotWinLayout());
		
		sitNGoWin = new TextView(getContext());
		sitNGoWin.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		sitNGoWin.setTextColor(0xff2e94d8);
		sitNGoWin.setTypeface(Typeface.DEFAULT_BOLD);
		addView(sitNGoWin,ActivityPositionUtil.getPasteDetailUserInfoSitNGoWinLayout());
		
		location = new TextView(getContext());
		location.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getPasteDetailUserInfoFontSize());
		location.setTextColor(0xff2e94d8);
		location.setTypeface(Typeface.DEFAULT_BOLD);
		addView(location,ActivityPositionUtil.getPasteDetailUserInfoLocationLayout());

		
	}
	
	
	/**
	 * doInBackground does nothing and returns null, so the task exists only to run onPostExecute,
	 * which writes to the views. The constructor ignores its Context.
	 */
	private class DialogTask extends UserTask<Object, Object, View> {
        public DialogTask(Context context){
        	
        }
        @Override
        public View doInBackground(Object... params) {
    		return null;
        }
        @Override
        public void onPostExecute(View view) {
    		if(ui.pokers!=null){
        		for(int i=0;i<ui.pokers.length;i++){
        			// A card is drawn only when its suit is 1 to 4 and its rank is 2 to 14;
        			// otherwise the slot keeps the card back. For example, suit 2 with rank 10
        			// loads "poker/2_10.png".
        			if(!(ui.pokers[i]==null||ui.pokers[i].pokerType<1||ui.pokers[i].pokerType>4||ui.pokers[i].pokerNum<2||ui.pokers[i].pokerNum>14)){
        				pokerImgV[i].setImageBitmap(ActivityPositionUtil.getGameImageFromAssets(getContext(), "poker/" + ui.pokers[i].pokerType + "_" + ui.pokers[i].pokerNum + ".png"));
        			}
        		}
        	}
        	handsWon.setText(""+ui.wined);
        	handsPlayed.setText(""+ui.played);
        	registerTime.setText(""+PKUtility.getFormatDollarString((long) ui.coin));
        	// The biggest pot goes through the abbreviated format, so 1500 shows as "$ 1.5K".
        	biggestPotWin.setText(""+PKUtility.getDollarString(ui.bestPotWin));
        	location.setText(""+ui.location);
        	// sitAGoRate is already a whole percent from decode, so 45 shows as "45%".
        	sitNGoWin.setText(""+(ui.sitAGoRate)+"%");
        }
	};
	
	@Override
	public void onFinish(HttpTask task) {
		// Every task that finishes in the shared library reaches this observer, so the reference
		// check keeps only this dialog's request.
		if(task == userInfoAPI){
			ui = userInfoAPI.getUserInfoData();
			DialogTask dT = new DialogTask(getContext());
			dT.execute(ui);
		}
	}

	@Override
	public void onFailed(HttpTask task) {
		
	}

}
