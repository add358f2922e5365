/*
 * Lets the player pick a Hold'em table type with a 0..100 slider divided evenly among the
 * DataCenter.gameTableType entries. Each change of band updates the blind and buy-in labels,
 * coloured blue when the player's coins cover the minimum buy-in and grey otherwise. playNow opens
 * GameTableActivity for the chosen type. When coins fall short it instead shows a NormalDialog,
 * and that dialog's confirm button asks the delegate to handle buying credit.
 */
package com.syderio.pokerkingvip.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.syderio.pokerkingvip.GameTableActivity;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.mobclick.android.MobclickAgent;

public class HoldemTablesDialog extends SliderDialog {

	/**
	 * Called when the player accepts the offer to buy more credit.
	 */
	public interface HoldemTablesDialogDelegate {
		public void onNeedBuyCredit(HoldemTablesDialog dialog);
	}
	
	/**
	 * Index into DataCenter.gameTableType of the selected table; it starts at the first entry,
	 * matching the labels set in getDialogView.
	 */
	private int holdemsIndex = 0;
	private HoldemTablesDialogDelegate delegate;
	private Bitmap sliderDialogTitleBitmap=null;
	public HoldemTablesDialog(Context context) {
		super(context);
		sliderDialogTitleBitmap = ActivityPositionUtil.getImageFromAssets(
				context, "slider_dialog/holdem_tables_text.png");
	}

	public void setDelegate(HoldemTablesDialogDelegate d) {
		delegate = d;
	}

	protected View getDialogView() {
		// The superclass builds the shared slider layout first, so its title, seek bar and labels
		// exist before they are set here.
		View v = super.getDialogView();
		sliderDialogTitle.setBackgroundDrawable(new BitmapDrawable(sliderDialogTitleBitmap));
		seek.setMax(100);
		leftTxt.setText(mContext.getResources().getString(
				R.string.small_big_head));
		rightTxt.setText(mContext.getResources().getString(
				R.string.min_max_buy_in));

		DataCenter.GameTableType gameTabletype = DataCenter.gameTableType
				.get(0);
		String smb = PKUtility.getDollarString(gameTabletype.smallBlind);
		String bgb = PKUtility.getDollarString(gameTabletype.bigBlind);
		String minB = PKUtility.getDollarString(gameTabletype.minBuyin);
		String maxB = PKUtility.getDollarString(gameTabletype.maxBuyin);

		leftLbl.setText("" + smb + "/" + bgb);
		rightLbl.setText("" + minB + "/" + maxB);

		// A table counts as affordable when coins are at least the minimum buy-in, so equal coins
		// qualify.
		if (DataCenter.profile.coins >= gameTabletype.minBuyin) {
			leftLbl.setTextColor(0xFF2E94D8);
			rightLbl.setTextColor(0xFF2E94D8);
		} else {
			leftLbl.setTextColor(0xFF5D5D5D);
			rightLbl.setTextColor(0xFF5D5D5D);
		}
		return v;
	}

	@Override
	protected void playNow() {
		final DataCenter.GameTableType gameTabletype = DataCenter.gameTableType
				.get(holdemsIndex);
		// Affordability is checked again for the selected table, since the player may have slid to
		// a dearer band.
		if (DataCenter.profile.coins >= gameTabletype.minBuyin) {
			MobclickAgent.onEvent(mContext, "BUTTON_TABLES_OK");
			dismissDialog();
			Bundle bundle = new Bundle();
			bundle.putString("type", "game");
			// The game screen receives type "game" and the selected table's typeID.
			bundle.putInt("value",
					DataCenter.gameTableType.get(holdemsIndex).typeID);
			// mContext must be an Activity here or the cast fails; the game screen's result
			// returns to that activity under request code 4660.
			Intent intent = new Intent(mContext, GameTableActivity.class);
			intent.putExtras(bundle);
			((Activity) mContext).startActivityForResult(intent,
					4660);
		} else {
			final NormalDialog dialog = new NormalDialog(
					mContext,
					mContext.getResources().getString(
							R.string.chips_not_enough_title),
					mContext.getResources().getString(
							R.string.chips_not_enough_content),
					mContext.getResources().getString(
							R.string.chips_not_enough_ok),
					mContext.getResources().getString(
							R.string.chips_not_enough_cancel));
			// Confirm closes the notice and then hands off to the delegate, if one is set.
			dialog.setLeftListener(new OnLeftClickListener() {
				@Override
				public void OnLeftClick(NormalDialog v) {
					v.dismissDialog();
					if (delegate != null) {
						delegate.onNeedBuyCredit(HoldemTablesDialog.this);
					}
				}
			});
			dialog.setRightListener(new OnRightClickListener() {

				@Override
				public void OnRightClick(NormalDialog v) {
					v.dismissDialog();
				}
			});
			dialog.showDialog();
		}
	}

	protected void sliderChanged(final SeekBar seekBar, int progress) {
		super.sliderChanged(seekBar, progress);
		// the 0..100 slider range is split into equal bands, one per table type
		float min = 100f / (DataCenter.gameTableType.size());
		// With four table types each band is 25 wide, so progress 60 selects index 2 (50 ≤ 60 <
		// 75). Progress 100 fails the upper bound of index 3, but the last band also takes the top
		// end. With no table types the loop does nothing.
		for (int i = 0; i < DataCenter.gameTableType.size(); ++i) {
			if (seekBar.getProgress() >= i * min && (seekBar.getProgress() < (i + 1) * min || i == DataCenter.gameTableType.size() - 1)) {
				// Labels refresh and the device vibrates only when the band actually changes, not
				// on every slider step.
				if (i != holdemsIndex) {
					selectTablesChange(i);
					holdemsIndex = i;
				}
				break;
			}
		}
	}

	/**
	 * Applies the same label text and colour rules as getDialogView to the newly selected table.
	 */
	private void selectTablesChange(int index) {
		PKUtility.sliderVibrate(mContext);

		DataCenter.GameTableType gameTabletype = DataCenter.gameTableType
				.get(index);
		String smb = PKUtility.getDollarString(gameTabletype.smallBlind);
		String bgb = PKUtility.getDollarString(gameTabletype.bigBlind);
		String minB = PKUtility.getDollarString(gameTabletype.minBuyin);
		String maxB = PKUtility.getDollarString(gameTabletype.maxBuyin);

		leftLbl.setText("" + smb + "/" + bgb);
		rightLbl.setText("" + minB + "/" + maxB);

		if (DataCenter.profile.coins >= gameTabletype.minBuyin) {
			leftLbl.setTextColor(0xFF2E94D8);
			rightLbl.setTextColor(0xFF2E94D8);
		} else {
			leftLbl.setTextColor(0xFF5D5D5D);
			rightLbl.setTextColor(0xFF5D5D5D);
		}
	}
	
	/**
	 * Recycles the title bitmap loaded in the constructor.
	 */
	@Override
	protected void releaseResource() {
		super.releaseResource();
		recyleBitmap(sliderDialogTitleBitmap);
	}
}
