/*
 * Builds a modal message dialog with a title, a content text and either one centered button or a
 * left/right pair, all laid out on a background image through ActivityPositionUtil. The
 * constructor chosen decides the button set: the three-string form fills only the center label,
 * and the four-string form fills only the left and right labels. getDialogView reads those labels
 * to pick the layout. Each button forwards its click to the matching listener, or dismisses the
 * dialog when none is set. Bitmaps loaded in initilizeResource are recycled in releaseResource.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.view.PKButton;

public class NormalDialog extends ModalDialog
{
	/* 标题名称 */
	private String		mTitleStr;

	/* 内容 */
	private String		mContentStr;

	/* 左边按钮名称 */
	private String		mLeftBtnStr;

	/* 中间按钮名称 */
	private String		mCenterBtnStr;

	/* 右边按钮名称 */
	private String		mRightBtnStr;

	/**
	 * Optional click handlers. A null handler makes its button simply dismiss the dialog, so a
	 * handler set here replaces that default and must dismiss the dialog itself when that is
	 * wanted.
	 */
	private OnLeftClickListener	 leftLs;

	private OnRightClickListener	rightLs;

	private OnCenterClickListener	centerLs;

	/**
	 * Loaded from assets in initilizeResource and recycled in releaseResource, so they can be
	 * drawn only between those two calls.
	 */
	private Bitmap		mBackgroundImg, mButtonImg;

	public NormalDialog(Context context, String title, String content,
			String btnStr)
	{
		super(context);

		mCenterBtnStr = btnStr;

		mTitleStr = title;

		mContentStr = content;
	}

	public NormalDialog(Context context, String title, String content,
			String btnStr1, String btnStr2)
	{
		super(context);

		mLeftBtnStr = btnStr1;

		mRightBtnStr = btnStr2;

		mContentStr = content;

		mTitleStr = title;
	}

	protected void initilizeResource()
	{
		super.initilizeResource();

		mBackgroundImg = ActivityPositionUtil.getImageFromAssets(mContext,
				"modal_dialog_bg.png");
		mButtonImg = ActivityPositionUtil.getImageFromAssets(mContext,
				"blue_btn.png");

	}

	protected View getDialogView()
	{
		RelativeLayout bgLayout = new RelativeLayout(mContext);

		ImageView bgImgView = new ImageView(mContext);
		bgImgView.setImageBitmap(mBackgroundImg);
		bgLayout.addView(bgImgView,
				ActivityPositionUtil.getNormalDialogBackgroundLayout());

		TextView title = new TextView(mContext);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getNormalDialogTitleFontSize());
		title.setText(mTitleStr);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(-11813146);
		bgLayout.addView(title, ActivityPositionUtil
				.getNormalDialogTitleLayout());

		TextView content = new TextView(mContext);
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil
				.getNormalDialogContentFontSize());
		content.setText(mContentStr);
		content.setGravity(Gravity.CENTER);
		bgLayout.addView(content, ActivityPositionUtil
				.getNormalDialogContentLayout());

		// The center label wins: with a center label the dialog gets just that button, even if
		// side labels were also set. With neither a center label nor both side labels, the dialog
		// gets no button at all.
		if (mCenterBtnStr != null)
		{
			PKButton centerBtn = new PKButton(mContext);
			centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getNormalDialogButtonFontSize());
			centerBtn.setGravity(Gravity.CENTER);
			centerBtn.setTextColor(Color.BLACK);
			centerBtn.setText(mCenterBtnStr);
			centerBtn.setOnClickListener(new OnClickListener()
			{

				public void onClick(View v)
				{
					// Passes the dialog itself so the handler can dismiss it, as SitNGoDialog's
					// handlers do.
					if (centerLs != null)
						centerLs.OnCenterClick(NormalDialog.this);
					else
						dismissDialog();
				}
			});
			bgLayout.addView(centerBtn, ActivityPositionUtil
					.getNormalDialogCenterButtonLayout());
		}
		else if (mLeftBtnStr != null && mRightBtnStr != null)
		{
			PKButton leftBtn = new PKButton(mContext);
			leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getNormalDialogButtonFontSize());
			leftBtn.setGravity(Gravity.CENTER);
			leftBtn.setTextColor(Color.BLACK);
			leftBtn.setText(mLeftBtnStr);
			leftBtn.setOnClickListener(new OnClickListener()
			{

				public void onClick(View v)
				{
					if (leftLs != null)
						leftLs.OnLeftClick(NormalDialog.this);
					else
						dismissDialog();
				}
			});
			bgLayout.addView(leftBtn, ActivityPositionUtil
					.getNormalDialogLeftButtonLayout());

			PKButton rightBtn = new PKButton(mContext);
			rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ActivityPositionUtil.getNormalDialogButtonFontSize());
			rightBtn.setGravity(Gravity.CENTER);
			rightBtn.setTextColor(Color.BLACK);
			rightBtn.setText(mRightBtnStr);
			rightBtn.setOnClickListener(new OnClickListener()
			{

				public void onClick(View v)
				{
					if (rightLs != null)
						rightLs.OnRightClick(NormalDialog.this);
					else
						dismissDialog();
				}
			});
			bgLayout.addView(rightBtn, ActivityPositionUtil
					.getNormalDialogRightButtonLayout());
		}

		return bgLayout;

	}

	protected void releaseResource()
	{
		super.releaseResource();



		// A recycled bitmap can't be drawn again, so the view built by getDialogView should not be
		// shown after this runs.
		recyleBitmap(mBackgroundImg);

		recyleBitmap(mButtonImg);
	}

	public static interface OnLeftClickListener
	{

		public void OnLeftClick(NormalDialog v);
	}

	public static interface OnRightClickListener
	{

		public void OnRightClick(NormalDialog v);
	}

	public static interface OnCenterClickListener
	{

		public void OnCenterClick(NormalDialog v);
	}

	/**
	 * Listeners may be set before or after the view is built, since each click handler reads its
	 * field only at click time.
	 */
	public void setLeftListener(OnLeftClickListener ls)
	{
		leftLs = ls;
	}

	public void setRightListener(OnRightClickListener ls)
	{
		rightLs = ls;
	}
	public void setCenterListener(OnCenterClickListener ls)
	{
		centerLs = ls;
	}
}
