/*
 * Builds one TextView per added item in a horizontal LinearLayout, each with weight 1 so the bar's
 * width is split equally. A tap goes through changeTab first and then the listener. Colour,
 * typeface and the text-size fraction are kept in fields, so tabs added or changed later get the
 * same colour and typeface.
 */
package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of equal tabs, one per BarButtonItem; the selected tab gets the tab bitmap as background.
 * The text size is a fraction of the bar's height.
 */
public class TabBar extends LinearLayout {

	public interface OnTabChangedListener {
		void OnTabChanged(TabBar tb, int index);
	}

	public int selectedItem = 0;
	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private Bitmap mTabBitmap;
	private int mTextColor = 0xffffffff;
	private Typeface mTypeface = Typeface.DEFAULT_BOLD;
	private float mTextSize = 0.3f;
	private OnTabChangedListener mListener;

	public TabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void addItem(BarButtonItem item) {
		// The index is fixed when the tab is added; tabs are never removed, so it stays that tab's
		// position.
		final int index = mTabs.size();
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				changeTab(index);
				if (mListener != null) {
					mListener.OnTabChanged(TabBar.this, index);
				}
			}
		});
		mTabs.add(tv);
		// A width of 0 with weight 1 gives every tab an equal share of the row.
		addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		show(index, item);
	}

	public void changeItem(int index, BarButtonItem item) {
		show(index, item);
	}

	/**
	 * Calling this from code does not notify the listener; only a tap does. An index outside the
	 * range clears every background but is still stored as selectedItem.
	 */
	public void changeTab(int index) {
		selectedItem = index;
		for (int i = 0; i < mTabs.size(); i++) {
			// The selected tab gets a new BitmapDrawable on each call; with no bitmap set, no tab
			// has a background.
			mTabs.get(i).setBackgroundDrawable(i == index && mTabBitmap != null
					? new BitmapDrawable(getResources(), mTabBitmap) : null);
		}
	}

	public void setTabBitmap(Bitmap bitmap) {
		mTabBitmap = bitmap;
		changeTab(selectedItem);
	}

	public void setTextColor(int color) {
		mTextColor = color;
		for (TextView tv : mTabs) tv.setTextColor(color);
	}

	public void setTypeFace(Typeface typeface) {
		mTypeface = typeface;
		for (TextView tv : mTabs) tv.setTypeface(typeface);
	}

	/**
	 * Only stores the fraction; onSizeChanged turns it into pixels.
	 */
	public void setTextSize(float size) {
		mTextSize = size;
		requestLayout();
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		mListener = listener;
	}

	private void show(int index, BarButtonItem item) {
		TextView tv = mTabs.get(index);
		tv.setText(item.getText());
		tv.setTextColor(mTextColor);
		tv.setTypeface(mTypeface);
		// A null image leaves the tab's existing top drawable, so changeItem without an image
		// keeps the old icon.
		if (item.getImage() != null) {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), item.getImage()), null, null);
		}
		// Re-applies the selected background when the tab being changed is the selected one.
		if (index == selectedItem) changeTab(index);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Size in pixels as a share of the bar's height: a 100 px bar with a fraction of 0.3 gives
		// 30 px text.
		for (TextView tv : mTabs) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * mTextSize);
	}
}
