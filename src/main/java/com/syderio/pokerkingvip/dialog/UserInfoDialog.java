/*
 * Shows a modal card with another player's profile: avatar, name, level with an experience bar,
 * best five-card hand, play statistics and a button row chosen by the constructor's button count.
 * Bitmaps are loaded in initilizeResource, and getDialogView builds the view tree with a
 * placeholder avatar and card backs. When the dialog appears, it registers as an HTTP observer and
 * requests the profile of aimUserID. onFinish stores the reply in ui and starts a DialogTask,
 * whose onPostExecute fills the views and enables the follow toggle. On disappearance the observer
 * is removed and the request aborted, and follow, unfollow and gift clicks are handed to the
 * delegate.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.api.UserInfoAPI;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.ExpProgressView;
import com.syderio.pokerkingvip.view.PKButton;
import com.syderio.widget.NetworkThumbView;
import com.google.android.photostream.UserTask;

public class UserInfoDialog extends ModalDialog implements HttpTaskObserver {
	/**
	 * Receives the dialog's button actions; the dialog itself sends no follow, unfollow or gift
	 * request, so the implementer has to do it.
	 */
	public interface UserInfoDialogDelegate {
		public void onBuyGift(UserInfoDialog dlg, int aimUserID);
		public void onFollow(UserInfoDialog dlg, int aimUserID);
		public void onUnfollow(UserInfoDialog dlg, int aimUserID);
	}
	/**
	 * Loaded from assets in initilizeResource and recycled in releaseResource; the views built in
	 * getDialogView draw them, so loading must come before the view is built.
	 */
	private Bitmap mBackgroundImg;
	private Bitmap mButtonImg;
	private Bitmap dialogCloseNormalBitmap;
	private Bitmap dialogClosePressedBitmap;
	private Bitmap defaultHeadBitmap;
	private Bitmap cardBackBitmap;
	NetworkThumbView headImgV;
	TextView name;
	ExpProgressView exp;
	/**
	 * Five card slots for the best hand; each starts as the card back and is replaced only by a
	 * valid card in onPostExecute.
	 */
	ImageView[] pokerImgV = new ImageView[5];
	TextView level, handsWinTxt, handsPlayedTxt, registerTimeTxt, biggestPotWinTxt, sitNGoWinTxt, locationTxt; 
	/**
	 * Only one of these is created for a given btnNum: centerBtn when btnNum is 1, rightBtn when
	 * it is 2. The other stays null, so code touching them must check btnNum first.
	 */
	private PKButton centerBtn, rightBtn;
	private UserInfoDialogDelegate delegate;
	private UserInfoAPI userInfoAPI = new UserInfoAPI();
	/**
	 * Profile reply; null until onFinish gets a non-null result, which is why the follow handlers
	 * test it before reading isFriend.
	 */
	private UserInfoAPI.UserInfo ui;
	/**
	 * aimUserID is the profile shown and the ID passed to the delegate; btnNum selects the button
	 * layout in getDialogView.
	 */
	private int aimUserID, btnNum;
	/**
	 * buttonNum 0 gives only a close button, 1 adds a centered follow toggle, and 2 adds a
	 * buy-gift button on the left and the follow toggle on the right; any other value yields no
	 * buttons at all, not even close.
	 */
	public UserInfoDialog(Context context, int userID, int buttonNum) {
		super(context);
		aimUserID = userID;
		btnNum = buttonNum;
	}
	public void setDelegate(UserInfoDialogDelegate dialogDelegate) {
		delegate = dialogDelegate;
	}
	/**
	 * The card back comes through the game-image loader, while the other bitmaps come from the
	 * general asset loader.
	 */
	@Override
	protected void initilizeResource() {
		super.initilizeResource();
		mBackgroundImg = ActivityPositionUtil.getImageFromAssets(mContext, "modal_dialog_bg.png");
		mButtonImg = ActivityPositionUtil.getImageFromAssets(mContext, "blue_btn.png");
		dialogCloseNormalBitmap = ActivityPositionUtil.getImageFromAssets(mContext, "close_normal.png");
		dialogClosePressedBitmap = ActivityPositionUtil.getImageFromAssets(mContext, "close_pressed.png");
		defaultHeadBitmap = ActivityPositionUtil.getImageFromAssets(mContext, "menu_images/menu_user_head.png");
		cardBackBitmap = ActivityPositionUtil.getGameImageFromAssets(mContext, "card_back.png");
	}
	/**
	 * The dialog registers as an observer before the request goes out, then asks for aimUserID's
	 * profile using the current session and the viewer's own user ID from DataCenter.
	 */
	protected void dialogWillAppear() {
		super.dialogWillAppear();
		HttpTaskLib.getInstance().addObserver(this);
		userInfoAPI.getUserInfo(DataCenter.session, aimUserID, DataCenter.profile.userID);
	}
	/**
	 * Undoes dialogWillAppear: callbacks stop and a request still in flight is aborted, so
	 * onFinish does not run for a dialog that is gone.
	 */
	protected void dialogWillDiaappear() {
		super.dialogWillDiaappear();
		HttpTaskLib.getInstance().removeObserver(this);
		userInfoAPI.abort();
	}
	/**
	 * Recycles every bitmap loaded in initilizeResource; once recycled, those bitmaps can no
	 * longer be drawn, so the dialog's views must not be shown again after this.
	 */
	@Override
	protected void releaseResource() {
		super.releaseResource();
		recyleBitmap(mBackgroundImg);
		recyleBitmap(mButtonImg);
		recyleBitmap(defaultHeadBitmap);
		recyleBitmap(cardBackBitmap);
		recyleBitmap(dialogCloseNormalBitmap);
		recyleBitmap(dialogClosePressedBitmap);
	}
	/**
	 * Builds the whole tree in one RelativeLayout, each child placed by its own
	 * ActivityPositionUtil layout params. Labels keep the default style; value fields are bold and
	 * blue and stay empty until onPostExecute fills them.
	 */
	@Override
	protected View getDialogView() {
		RelativeLayout bgLayout = new RelativeLayout(mContext);
		
		ImageView bgImgView = new ImageView(mContext);
		bgImgView.setImageBitmap(mBackgroundImg);
		bgLayout.addView(bgImgView, ActivityPositionUtil.getUserInfoDialogLayout());
		
		headImgV = new NetworkThumbView(mContext);
		// Placeholder shown as the background until setImage in onPostExecute loads the player's
		// picture.
		headImgV.setBackgroundDrawable(new BitmapDrawable(defaultHeadBitmap));
		bgLayout.addView(headImgV, ActivityPositionUtil.getUserInfoHeadLayout());
		
		name = new TextView(mContext);
		name.setGravity(Gravity.CENTER);
		name.setTextColor(0xff4bbee6);
		name.setTypeface(Typeface.DEFAULT_BOLD);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(name, ActivityPositionUtil.getUserInfoNameLayout());
		
		TextView levelLbl =  new TextView(mContext);
		levelLbl.setText(mContext.getResources().getString(R.string.level));
		levelLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(levelLbl, ActivityPositionUtil.getUserInfoLevelLabelLayout());
		
		level = new TextView(mContext);
		level.setTypeface(Typeface.DEFAULT_BOLD);
		level.setTextColor(0xff4bbee6);
		level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(level, ActivityPositionUtil.getUserInfoLevelLayout());
		
		exp = new ExpProgressView(mContext);
		bgLayout.addView(exp, ActivityPositionUtil.getUserInfoExpLayout());
		
		TextView bestHand = new TextView(mContext);
		bestHand.setText(mContext.getResources().getString(R.string.best_hand));
		bestHand.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(bestHand, ActivityPositionUtil.getUserInfoBestHandLayout());
		
		// Slot index i also selects the card's position; card backs stand in until the reply
		// arrives.
		for (int i = 0; i < 5; i++) {
			pokerImgV[i] = new ImageView(mContext);
			pokerImgV[i].setImageBitmap(cardBackBitmap);
			bgLayout.addView(pokerImgV[i], ActivityPositionUtil.getUserInfoPokerLayout(i));
		}
		
		TextView handsPlayed = new TextView(mContext);
		handsPlayed.setText(mContext.getResources().getString(R.string.hands_played));
		handsPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(handsPlayed, ActivityPositionUtil.getUserInfoHandsPlayedLabelLayout());
		
		TextView handsWin = new TextView(mContext);
		handsWin.setText(mContext.getResources().getString(R.string.hands_won));
		handsWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(handsWin, ActivityPositionUtil.getUserInfoHandsWonLabelLayout());
		
		TextView registerTime = new TextView(mContext);
		registerTime.setText(mContext.getResources().getString(R.string.register_time));
		registerTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(registerTime, ActivityPositionUtil.getUserInfoRegisterTimeLabelLayout());
		
		TextView biggestPotWin = new TextView(mContext);
		biggestPotWin.setText(mContext.getResources().getString(R.string.biggest_pot_won));
		biggestPotWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(biggestPotWin, ActivityPositionUtil.getUserInfoBiggestPotWinLabelLayout());
		
		TextView sitNGoWin = new TextView(mContext);
		sitNGoWin.setText(mContext.getResources().getString(R.string.sit_n_gos_won));
		sitNGoWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(sitNGoWin, ActivityPositionUtil.getUserInfoSitNGoWinLabelLayout());
		
		TextView location = new TextView(mContext);
		location.setText(mContext.getResources().getString(R.string.location));
		location.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(location, ActivityPositionUtil.getUserInfoLocationLabelLayout());
		
		handsPlayedTxt = new TextView(mContext);
		handsPlayedTxt.setTextColor(0xff4bbee6);
		handsPlayedTxt.setTypeface(Typeface.DEFAULT_BOLD);
		handsPlayedTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(handsPlayedTxt, ActivityPositionUtil.getUserInfoHandsPlayedLayout());
		
		handsWinTxt = new TextView(mContext);
		handsWinTxt.setTextColor(0xff4bbee6);
		handsWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
		handsWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(handsWinTxt, ActivityPositionUtil.getUserInfoHandsWonLayout());
		
		registerTimeTxt = new TextView(mContext);
		registerTimeTxt.setTextColor(0xff4bbee6);
		registerTimeTxt.setTypeface(Typeface.DEFAULT_BOLD);
		registerTimeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(registerTimeTxt, ActivityPositionUtil.getUserInfoRegisterTimeLayout());
		
		biggestPotWinTxt = new TextView(mContext);
		biggestPotWinTxt.setTextColor(0xff4bbee6);
		biggestPotWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
		biggestPotWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(biggestPotWinTxt, ActivityPositionUtil.getUserInfoBiggestPotWinLayout());
		
		sitNGoWinTxt = new TextView(mContext);
		sitNGoWinTxt.setTextColor(0xff4bbee6);
		sitNGoWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
		sitNGoWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(sitNGoWinTxt, ActivityPositionUtil.getUserInfoSitNGoWinLayout());
		
		locationTxt = new TextView(mContext);
		locationTxt.setTextColor(0xff4bbee6);
		locationTxt.setTypeface(Typeface.DEFAULT_BOLD);
		locationTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getUserInfoDialogFontSize());
		bgLayout.addView(locationTxt, ActivityPositionUtil.getUserInfoLocationLayout());

		// The follow toggle starts disabled with the follow text because the friendship state is
		// unknown until the reply; onPostExecute sets the right text and enables it.
		if (this.btnNum == 1) {
			centerBtn = new PKButton(mContext);
			centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFontSize());
			centerBtn.setGravity(Gravity.CENTER);
			centerBtn.setTextColor(0xff000000);
			centerBtn.setText(mContext.getResources().getString(R.string.follow));
			// This later call replaces the pixel size set above, since the one-argument form of
			// setTextSize takes scaled pixels.
			centerBtn.setTextSize(ActivityPositionUtil.getNormalDialogButtonFontSize());
			centerBtn.setEnabled(false);
			// Chooses the action from ui.isFriend at click time; if no reply has arrived yet,
			// nothing is sent.
			centerBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (delegate != null) {
						if (ui != null && ui.isFriend) {
							delegate.onUnfollow(UserInfoDialog.this, aimUserID);
						}
						else if (ui != null && !ui.isFriend) {
							delegate.onFollow(UserInfoDialog.this, aimUserID);
						}
					}
				}
			});
			bgLayout.addView(centerBtn, ActivityPositionUtil.getUserInfoCenterButtonLayout());
			PKButton closeBtn = new PKButton(mContext);
			closeBtn.setNormalDrawable(new BitmapDrawable(dialogCloseNormalBitmap));
			closeBtn.setPressedDrawable(new BitmapDrawable(dialogClosePressedBitmap));
			closeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog();
				}
			});		
			bgLayout.addView(closeBtn, ActivityPositionUtil.getUserInfoCloseButtonLayout());
		}
		else if (this.btnNum == 2) {
			PKButton leftBtn = new PKButton(mContext);
			leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFontSize());
			leftBtn.setGravity(Gravity.CENTER);
			leftBtn.setTextColor(0xff000000);
			leftBtn.setText(mContext.getResources().getString(R.string.buy_gift));
			leftBtn.setTextSize(ActivityPositionUtil.getNormalDialogButtonFontSize());
			// Buying a gift needs no profile data, so unlike the follow toggle this button is
			// enabled from the start.
			leftBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (delegate != null) {
						delegate.onBuyGift(UserInfoDialog.this, aimUserID);
					}
				}
			});
			bgLayout.addView(leftBtn, ActivityPositionUtil.getUserInfoLeftButtonLayout());
			rightBtn = new PKButton(mContext);
			rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFontSize());
			rightBtn.setGravity(Gravity.CENTER);
			rightBtn.setTextColor(0xff000000);
			rightBtn.setText(mContext.getResources().getString(R.string.follow));
			rightBtn.setEnabled(false);
			rightBtn.setTextSize(ActivityPositionUtil.getNormalDialogButtonFontSize());
			// Same follow or unfollow choice as the centered button of the one-button layout.
			rightBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (delegate != null) {
						if (ui != null && ui.isFriend) {
							delegate.onUnfollow(UserInfoDialog.this, aimUserID);
						}
						else if (ui != null && !ui.isFriend) {
							delegate.onFollow(UserInfoDialog.this, aimUserID);
						}
					}
				}
			});
			bgLayout.addView(rightBtn, ActivityPositionUtil.getUserInfoRightButtonLayout());
			PKButton closeBtn = new PKButton(mContext);
			closeBtn.setNormalDrawable(new BitmapDrawable(dialogCloseNormalBitmap));
			closeBtn.setPressedDrawable(new BitmapDrawable(dialogClosePressedBitmap));
			closeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog();
				}
			});		
			bgLayout.addView(closeBtn, ActivityPositionUtil.getUserInfoCloseButtonLayout());
		}
		else if (this.btnNum == 0) {
			PKButton closeBtn = new PKButton(mContext);
			closeBtn.setNormalDrawable(new BitmapDrawable(dialogCloseNormalBitmap));
			closeBtn.setPressedDrawable(new BitmapDrawable(dialogClosePressedBitmap));
			closeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog();
				}
			});		
			bgLayout.addView(closeBtn, ActivityPositionUtil.getUserInfoCloseButtonLayout());
		}
		return bgLayout;
	}
	@Override
	public void onFailed(HttpTask task) {

	}
	@Override
	public void onFinish(HttpTask task) {
		// Only the reply to this dialog's own request is handled; a null result also leaves the
		// dialog in its placeholder state.
		if (task == userInfoAPI) {
			ui = userInfoAPI.getUserInfoData();
			if (ui != null) {
				// The view updates run in DialogTask's onPostExecute, which UserTask, like
				// AsyncTask, runs on the main thread; its background step does no work.
				DialogTask tsk = new DialogTask(mContext);
				tsk.execute("update");
			}
		}
	}
	private class DialogTask extends UserTask<Object, Object, View> {

		public DialogTask(Context context) {
		}

		@Override
		public View doInBackground(Object... params) {
			return null;
		}
		@Override
		public void onPostExecute(View sourceView) {
			// The avatar URL is the image server prefix followed by the user ID and .png, so user
			// 42 gives the prefix plus "42.png".
			headImgV.setImage(DataCenter.profileImageServer + ui.userId + ".png");
			if (ui.pokers != null) {
				for (int i = 0; i < ui.pokers.length; i++) {
					// Only cards with type 1 to 4 and number 2 to 14 are drawn, from
					// poker/<type>_<num>.png; for example, type 3 and number 12 loads
					// poker/3_12.png. Other entries keep the card back.
					if (ui.pokers[i] != null && ui.pokers[i].pokerType >= 1 && ui.pokers[i].pokerType <= 4 && ui.pokers[i].pokerNum >= 2 && ui.pokers[i].pokerNum <= 14) {
						pokerImgV[i].setImageBitmap(ActivityPositionUtil.getGameImageFromAssets(mContext, "poker/" + ui.pokers[i].pokerType + "_" + ui.pokers[i].pokerNum + ".png"));
					}
				}
			}
			name.setText(ui.screenName);
			// Casting truncates, so a level of 7.8 shows as 7 while the bar below gets 0.8.
			level.setText(((int)ui.level) + "");
			// the fractional part of the level is the progress toward the next level
			exp.setProgress((float)ui.level - (int)ui.level);
			handsWinTxt.setText(ui.wined + "");
			handsPlayedTxt.setText(ui.played + "");
			// The row's label (register_time) reads Chips: the value written is the coin balance,
			// formatted as dollars, as in DetailUserInfoDialog and the friends list.
			registerTimeTxt.setText(PKUtility.getFormatDollarString(ui.coin) + "");
			biggestPotWinTxt.setText(PKUtility.getDollarString(ui.bestPotWin));
			sitNGoWinTxt.setText(ui.sitAGoRate + "%");
			locationTxt.setText(ui.location + "");
			// The toggle's text becomes the action a click would take, unfollow for a friend and
			// follow otherwise, and the toggle is enabled; with btnNum 0 there is no toggle to
			// update.
			if (ui.isFriend) {
				if (btnNum == 1) {
					centerBtn.setText(mContext.getResources().getString(R.string.unfollow));
					centerBtn.setEnabled(true);
				}
				else if (btnNum == 2) {
				    rightBtn.setText(mContext.getResources().getString(R.string.unfollow));
					rightBtn.setEnabled(true);
				}
			}
			else {
				if (btnNum == 1) {
					centerBtn.setText(mContext.getResources().getString(R.string.follow));
					centerBtn.setEnabled(true);
				}
				else if (btnNum == 2) {
					rightBtn.setText(mContext.getResources().getString(R.string.follow));
					rightBtn.setEnabled(true);
				}
			}
		}
	}
}
