/*
 * Specializes the slider dialog for picking a sit-and-go type from DataCenter.sitNGoType. The
 * slider's 0–100 range is split into equal bands, one per type. Moving into a new band updates
 * sitNGoIndex and refreshes the blinds, fee and prize labels, colored by whether the profile's
 * coins cover the fee. playNow checks the selected fee against the coins again. It then either
 * launches GameTableActivity for that type or shows a two-button dialog whose left button hands
 * off to the delegate.
 */
package com.syderio.pokerkingvip.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.syderio.pokerkingvip.GameTableActivity;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.mobclick.android.MobclickAgent;

public class SitNGoDialog extends SliderDialog {
	/**
	 * Index into DataCenter.sitNGoType of the selected type. It starts at 0 to match the labels
	 * that getDialogView fills from the first type.
	 */
	private int sitNGoIndex = 0;

	private Bitmap sliderDialogTitleBitmap;

	private SitNGoDialogDelegate delegate;

	public SitNGoDialog(Context context) {
		super(context);
		sliderDialogTitleBitmap = ActivityPositionUtil.getImageFromAssets(
				context, "slider_dialog/sit_and_go_text.png");
	}

	public void setDelegate(SitNGoDialogDelegate p) {
		this.delegate = p;
	}

	protected View getDialogView() {
		// The superclass creates the seek bar and labels, so it must run before any of those
		// fields are touched here.
		View v = super.getDialogView();

		sliderDialogTitle.setBackgroundDrawable(new BitmapDrawable(
				sliderDialogTitleBitmap));


		seek.setMax(100);

		leftTxt.setText(mContext.getResources().getString(
				R.string.blind_and_fee));
		rightTxt
				.setText(mContext.getResources().getString(R.string.first_prize));

		rightLbl.setTextColor(Color.RED);

		// Requires a non-empty type list, since get(0) throws otherwise.
		DataCenter.SitNGoType sitNGoDialog = DataCenter.sitNGoType.get(0);

		String smB = PKUtility.getDollarString(sitNGoDialog.smallBlind);
		String bgB = PKUtility.getDollarString(sitNGoDialog.bigBlind);
		String fee = PKUtility.getDollarString(sitNGoDialog.fee);
		String prize = PKUtility.getDollarString(sitNGoDialog.prize);

		leftLbl.setText(smB + "/" + bgB + " + " +fee );
		rightLbl.setText(prize+"");

		if (DataCenter.profile.coins >= sitNGoDialog.fee) {
			leftLbl.setTextColor(0xff2E94D8);
			rightLbl.setTextColor(0xff2E94D8);
		}
		else {
			leftLbl.setTextColor(0xff5D5D55);
			rightLbl.setTextColor(0xff5D5D55);
		}

		return v;
	}

	protected void playNow() {
		MobclickAgent.onEvent(mContext, "BUTTON_TOURNAMENTS_OK");

		DataCenter.SitNGoType sitNGoDialog = DataCenter.sitNGoType.get(sitNGoIndex);

		if (DataCenter.profile.coins >= sitNGoDialog.fee) {
			dismissDialog();

			Bundle bundle = new Bundle();
			bundle.putString("type", "tournament");
			bundle.putInt("value", DataCenter.sitNGoType.get(sitNGoIndex).typeID);

			// Casting mContext to Activity needs the dialog to have been created with an Activity
			// context. The result comes back to that activity's onActivityResult with request code
			// 0x1234.
			Intent intent = new Intent(mContext, GameTableActivity.class);
			intent.putExtras(bundle);

			((Activity) mContext).startActivityForResult(intent, 0x1234);
		}
		else {
			NormalDialog dialog = new NormalDialog(mContext,
					mContext.getResources().getString(
							R.string.chips_not_enough_title),
					mContext.getResources().getString(
							R.string.chips_not_enough_content),
					mContext.getResources().getString(
							R.string.chips_not_enough_ok),
					mContext.getResources().getString(
							R.string.chips_not_enough_cancel));

			// The left button closes the dialog and asks the delegate, if one is set, to handle
			// buying credit. The right button only closes it.
			dialog
					.setLeftListener(new com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener()
					{
						public void OnLeftClick(NormalDialog v) {
							v.dismissDialog();

							if (delegate != null) {
								delegate.onNeedBuyCredit(SitNGoDialog.this);
							}
						}
					});

			dialog
					.setRightListener(new com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener()
					{
						public void OnRightClick(NormalDialog v) {
							v.dismissDialog();
						}
					});

			dialog.showDialog();
		}
	}

	protected void sliderChanged(SeekBar seekBar, int progress) {
		super.sliderChanged(seekBar, progress);

		// Width of one band in progress units. With 3 types it is 33.33, so progress 66 gives band
		// 1 (33.33 ≤ 66 < 66.67) and 67 gives band 2.
		float min = 100.0f / DataCenter.sitNGoType.size();

		int i = 0;
		while (i < DataCenter.sitNGoType.size()) {
			// A band includes its lower edge, so progress exactly on a band edge (0, 25, 50 with
			// 4 types) selects the band above it, and 100 selects the last band.
			if (seekBar.getProgress() >= (i) * min
					&& (seekBar.getProgress() < (i + 1) * min
							|| i == DataCenter.sitNGoType.size() - 1)) {
				// The labels are rewritten and the device vibrates only when the band changes, not
				// on every progress step.
				if (i != sitNGoIndex) {
					selectTablesChange(i);

					sitNGoIndex = i;
				}
				break;
			}
			i++;
		}
	}

	private void selectTablesChange(int index) {
		PKUtility.sliderVibrate(mContext);

		DataCenter.SitNGoType sitNGoDialog = DataCenter.sitNGoType.get(index);

		String smB = PKUtility.getDollarString(sitNGoDialog.smallBlind);
		String bgB = PKUtility.getDollarString(sitNGoDialog.bigBlind);
		String fee = PKUtility.getDollarString(sitNGoDialog.fee);
		String prize = PKUtility.getDollarString(sitNGoDialog.prize);

		leftLbl.setText(smB + "/" + bgB + " + " + fee);
		rightLbl.setText(prize);

		if (DataCenter.profile.coins >= sitNGoDialog.fee) {
			leftLbl.setTextColor(0xff2E94D8);
			rightLbl.setTextColor(0xff2E94D8);
		}
		else {
			leftLbl.setTextColor(0xff5D5D55);
			rightLbl.setTextColor(0xff5D5D55);
		}
	}

	protected void releaseResource() {
		super.releaseResource();

		recyleBitmap(sliderDialogTitleBitmap);
	}

	public static interface SitNGoDialogDelegate {
		public void onNeedBuyCredit(SitNGoDialog view);
	}
}
