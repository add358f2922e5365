/*
 * A modal dialog with a title, a scrolling text block containing the app version, and a close
 * button, all over an asset background. Every position and font size comes from
 * ActivityPositionUtil. getDialogView wraps mBackgroundImg in a drawable, so the bitmap must
 * already be loaded by initilizeResource and not yet recycled by releaseResource.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;

/**
 * About Dialog show the version number.
 */
public class AboutDialog extends ModalDialog {

	/**
	 * {@link Bitmap} used as background.
	 */
	private Bitmap mBackgroundImg;

	/**
	 * Initialize the dialog
	 */
	public AboutDialog(Context context) {
		super(context);
	}

	@Override
	protected void initilizeResource() {
		super.initilizeResource();
		// Loaded here because getDialogView wraps this bitmap directly.
		mBackgroundImg = ActivityPositionUtil.getImageFromAssets(mContext, "modal_dialog_bg.png");
	}

	@Override
	protected void releaseResource() {
		super.releaseResource();
		// After this call the background bitmap can no longer be drawn, so the view built from it
		// must be gone.
		recyleBitmap(mBackgroundImg);
	}

	@Override
	protected View getDialogView() {
		RelativeLayout baseLayout = new RelativeLayout(mContext);

		ImageView bgImgView = new ImageView(mContext);
		bgImgView.setBackgroundDrawable(new BitmapDrawable(mBackgroundImg));
		baseLayout.addView(bgImgView, ActivityPositionUtil.getAboutDialogBackgroundLayout());

		TextView title = new TextView(mContext);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getAboutTitleFontSize());
		title.setText(mContext.getResources().getString(R.string.about_title));
		baseLayout.addView(title, ActivityPositionUtil.getAboutDialogTitleLayout());

		// A ScrollView takes a single child. It lets text taller than the content area scroll
		// instead of being cut off.
		ScrollView scrollerView = new ScrollView(mContext);
		baseLayout.addView(scrollerView, ActivityPositionUtil.getAboutDialogContentLayout());

		TextView contentTextView = new TextView(mContext);
		// about_content is used as a format string, with DataCenter.version_number filling its
		// placeholder.
		contentTextView.setText(String.format(mContext.getResources().getString(
				R.string.about_content), DataCenter.version_number));
		contentTextView.setGravity(Gravity.CENTER);
		contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getAboutContentFontSize());
		scrollerView.addView(contentTextView);

		Button closeBtn = new Button(mContext);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The only exit added here is the close button, which dismisses the dialog.
				dismissDialog();
			}
		});

		closeBtn.setText(mContext.getResources().getString(R.string.about_close));
		baseLayout.addView(closeBtn, ActivityPositionUtil.getAboutDialogButtonLayout());

		return baseLayout;
	}

}
