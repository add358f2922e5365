/*
 * A modal dialog with a seek bar, two value labels with captions, an empty title image, a play-now
 * button and a close button, laid over background images from assets. The constructor loads eight
 * bitmaps. getDialogView builds the views from them and keeps the ones subclasses need in
 * protected fields, and releaseResource recycles the same eight bitmaps. Subclasses fill the title
 * and labels after calling super.getDialogView, and they react through the sliderChanged and
 * playNow hooks, which do nothing here.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.view.PKBitmapDrawable;
import com.syderio.pokerkingvip.view.PKButton;

public class SliderDialog extends ModalDialog {
	/**
	 * These views are null until getDialogView runs and are created anew on each call, so
	 * subclasses must reach them only after that call.
	 */
	protected SeekBar seek;

	protected TextView leftLbl, rightLbl;

	protected TextView leftTxt, rightTxt;

	protected PKButton sliderPlaynowBtn;

	/**
	 * Added with no image; subclasses set its background to show their own title.
	 */
	protected ImageView sliderDialogTitle;

	private Bitmap sliderDialogBitmap;

	private Bitmap sliderPanBitmap;

	private Bitmap sliderBtnBitmap;

	private Bitmap clearBitmap;

	private Bitmap sliderDialogPlaynowBitmap;

	private Bitmap closeNormalBitmap;

	private Bitmap closePressedBitmap;

	private Bitmap sliderContentBitmap;

	/**
	 * The bitmaps are loaded at construction, so they exist before getDialogView runs and stay
	 * until releaseResource recycles them.
	 */
	public SliderDialog(Context context) {
		super(context);

		sliderDialogBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"slider_dialog/slider_dialog.png");

		sliderPanBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"slider_dialog/slider_pan.png");

		sliderBtnBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"slider_dialog/slider_btn.png");

		clearBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"menu_images/clear_image.png");

		sliderDialogPlaynowBitmap = ActivityPositionUtil.getImageFromAssets(
				context, "menu_images/play_now_btn_normal.png");

		closeNormalBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"close_normal.png");

		closePressedBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"close_pressed.png");

		sliderContentBitmap = ActivityPositionUtil.getImageFromAssets(context,
				"slider_dialog/slider_text_pan.png");
	}

	protected View getDialogView() {

		RelativeLayout bgLayout = new RelativeLayout(mContext);

		// Children are added in drawing order. Later children of a RelativeLayout draw over
		// earlier ones, so the background and pan go first and the labels and buttons go on top.
		ImageView sliderView = new ImageView(mContext);
		sliderView.setBackgroundDrawable(new BitmapDrawable(sliderDialogBitmap));

		bgLayout.addView(sliderView,
				ActivityPositionUtil.getSliderDialogLayout());

		ImageView sliderPanImgV = new ImageView(mContext);
		sliderPanImgV.setBackgroundDrawable(new BitmapDrawable(sliderPanBitmap));

		bgLayout.addView(sliderPanImgV,
				ActivityPositionUtil.getSliderPanLayout());

		seek = new SeekBar(mContext);
		seek.setThumb(new PKBitmapDrawable(sliderBtnBitmap, 109, 70));
		seek.setProgressDrawable(new BitmapDrawable(clearBitmap));
		seek.setThumbOffset(0);
		// Forwards each progress change, whether from touch or from code, to sliderChanged. The
		// start and stop tracking events are ignored.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				sliderChanged(seekBar, progress);

			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		bgLayout.addView(seek, ActivityPositionUtil.getSliderLayout());

		ImageView contentPanImgV = new ImageView(mContext);
		contentPanImgV.setImageBitmap(sliderContentBitmap);
		bgLayout.addView(contentPanImgV,
				ActivityPositionUtil.getSliderContentLayout());

		sliderDialogTitle = new ImageView(mContext);
		bgLayout.addView(sliderDialogTitle,
				ActivityPositionUtil.getSliderSitAndGoTitleLayout());

		leftLbl = new TextView(mContext);
		leftLbl.setGravity(Gravity.CENTER);
		leftLbl.setTypeface(Typeface.DEFAULT_BOLD);
		leftLbl.setTextColor(0xff2E94D8);
		leftLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getSliderDialogFontSize());
		bgLayout.addView(leftLbl, ActivityPositionUtil
				.getSliderDialogLeftLabelLayout());

		rightLbl = new TextView(mContext);
		rightLbl.setGravity(Gravity.CENTER);
		rightLbl.setTypeface(Typeface.DEFAULT_BOLD);
		rightLbl.setTextColor(0xff2E94D8);
		rightLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getSliderDialogFontSize());
		bgLayout.addView(rightLbl, ActivityPositionUtil
				.getSliderDialogRightLabelLayout());

		leftTxt = new TextView(mContext);
		leftTxt.setGravity(Gravity.CENTER);
		leftTxt.setTypeface(Typeface.DEFAULT_BOLD);
		leftTxt.setTextColor(0xffD5D5D5);
		leftTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getSliderDialogFontSize());
		bgLayout.addView(leftTxt, ActivityPositionUtil
				.getSliderDialogLeftTxtLayout());

		rightTxt = new TextView(mContext);
		rightTxt.setGravity(Gravity.CENTER);
		rightTxt.setTypeface(Typeface.DEFAULT_BOLD);
		rightTxt.setTextColor(0xffD5D5D5);
		rightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getSliderDialogFontSize());
		bgLayout.addView(rightTxt, ActivityPositionUtil
				.getSliderDialogRightTxtLayout());

		sliderPlaynowBtn = new PKButton(mContext);
		sliderPlaynowBtn.setBackgroundDrawable(new BitmapDrawable(
				sliderDialogPlaynowBitmap));
		// Delegates to playNow, which subclasses override. The base implementation is empty, so in
		// a plain SliderDialog this button has no effect.
		sliderPlaynowBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				playNow();
			}
		});
		bgLayout.addView(sliderPlaynowBtn, ActivityPositionUtil
				.getSliderPlaynowBtnLayout());

		PKButton closeBtn = new PKButton(mContext);
		closeBtn.setNormalDrawable(new BitmapDrawable(closeNormalBitmap));
		closeBtn.setPressedDrawable(new BitmapDrawable(closePressedBitmap));
		// Closing goes through the inherited dismissDialog, the same call subclasses make after a
		// successful play.
		closeBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismissDialog();
			}
		});
		bgLayout.addView(closeBtn, ActivityPositionUtil
				.getSliderCloseBtnLayout());

		return bgLayout;
	}

	/**
	 * Subclass hooks: playNow is called on each play-now click, and sliderChanged on each progress
	 * change with the new progress.
	 */
	protected void playNow() {
	}

	protected void sliderChanged(SeekBar seekBar, int progress) {

	}

	/**
	 * Recycles each bitmap the constructor loaded, after the superclass release. Views built from
	 * these bitmaps can't be drawn once this has run.
	 */
	protected void releaseResource() {
		super.releaseResource();

		recyleBitmap(sliderDialogBitmap);

		recyleBitmap(sliderPanBitmap);

		recyleBitmap(sliderBtnBitmap);

		recyleBitmap(clearBitmap);

		recyleBitmap(sliderDialogPlaynowBitmap);

		recyleBitmap(closeNormalBitmap);

		recyleBitmap(closePressedBitmap);

		recyleBitmap(sliderContentBitmap);
	}
}
