/*
 * Drives a tab bar tied to a HorizontalPager. Tab labels sit in a LinearLayout, and a selector
 * image sized to one tab slides under the chosen one with a matrix animation. show must run first,
 * because it looks up all three views inside the given view and registers for pager scroll events.
 * Clicking a label moves the pager, and when the pager settles, onScreenSwitched recolours the
 * labels and moves the selector, so tab and page stay in step whichever side moves first.
 */
package com.syderio.pokerking.widget;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.pokerking.widget.page.HorizontalPager;
import com.syderio.pokerkingprovip.R;

public class BaseTab implements HorizontalPager.OnScrollListener,View.OnClickListener{
	protected HorizontalPager tabHolder;
	protected ImageView tabSelector;
	protected LinearLayout tabWidget;
	/**
	 * Index of the last reported page. It starts at 0, so settling on page 0 first does not
	 * animate the selector.
	 */
	protected int curChild;
    protected View activity;
    
	public BaseTab(View activity) {
		this.activity = activity;
	}

	public void show(){
		tabSelector = (ImageView) activity.findViewById(R.id.TabSelector);
		tabWidget = (LinearLayout) activity.findViewById(R.id.TabWidget);
		tabHolder = (HorizontalPager) activity.findViewById(R.id.TabHolder);
		tabHolder.addOnScrollListener(this);
		initSelector();
	}

	protected void addBarButton(boolean select, int id) {
		// Zero width with weight 1 gives every tab an equal share of the bar.
		LinearLayout.LayoutParams layoutLeftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		layoutLeftParams.weight = 1;
		TextView tv = new TextView(tabWidget.getContext());
		float w = activity.getResources().getDimension(R.dimen.big_button_font_size);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
		tv.setText(id);
		tv.setGravity(Gravity.CENTER);
		tv.setFocusable(true);
		tv.setOnClickListener(this);
		tabWidget.addView(tv, layoutLeftParams);
		// The tag is the tab's position, read back in onClick. It equals the new child count minus
		// one, so tabs must be added in page order.
		tv.setTag(Integer.valueOf(tabWidget.getChildCount() - 1));
		tv.getPaint().setFakeBoldText(true) ;
		if (select) {
			tv.setTextColor(activity.getResources().getColor(R.color.red));
		}
	}

	protected void initSelector(){
		tabSelector.clearAnimation();
		tabWidget.requestLayout();
		// Posted so the sizing runs after the requested layout, when the bar's bounds are known.
		tabWidget.post(new Adjusted());
	}
	
	protected class Adjusted implements Runnable {

		@Override
		public void run() {
			Rect rect = new Rect();
			tabWidget.getHitRect(rect);
			// One tab's width. For example, a 480-pixel bar with 4 tabs gives a selector 120
			// pixels wide and as tall as the bar. The bar needs at least one tab.
			int w = (rect.right - rect.left) / tabWidget.getChildCount();
			int h = rect.bottom - rect.top;
			tabSelector.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		}

	}
	
	@Override
	public void onClick(View v) {
		int index = ((Integer)v.getTag()).intValue();
		if(tabHolder.getCurrentScreen() != index)
			tabHolder.setCurrentScreen(index, true);
	}
	
	@Override
	public void onScroll(int scrollX) {

	}

	@Override
	public void onViewScrollFinished(int currentPage) {
		onScreenSwitched(currentPage);
	}

	public void onScreenSwitched(int screen) {
		if (screen != curChild) {
			View view = tabWidget.getChildAt(screen);
			selectPage(view, screen);
		}
		curChild = screen;
	}
	
	protected void selectPage(View view, int position){
		// A running selector animation is continued from the values it reports, so a quick second
		// switch glides on from where the selector is instead of restarting from the origin.
		MatrixAnimation am = (MatrixAnimation) tabSelector.getAnimation();
		Rect rt = new Rect();
		Matrix matrix = new Matrix();
		view.getHitRect(rt);
		int cnt = tabWidget.getChildCount();
		for(int i = 0; i<cnt; i++) {
			TextView tv = (TextView) tabWidget.getChildAt(i);
			// getSelectColor is the resting colour for each tab, white here, and subclasses can
			// override it. The chosen tab is then painted red.
			tv.setTextColor(getSelectColor(i));
		}
		TextView tv = (TextView) view;
		tv.setTextColor(activity.getResources().getColor(R.color.red));
		matrix.postTranslate(rt.left, rt.top);
		Matrix from = new Matrix();
		if (am == null) {
			am = new MatrixAnimation(from, matrix);
			am.setDuration(300);
			am.setFillAfter(true);
			tabSelector.startAnimation(am);
		} else {
			float[] values = new float[9];
			matrix.getValues(values);
			float[] currentValues = am.getCurrentValues();
			am = new MatrixAnimation(currentValues, values);
		}
		am.setDuration(300);
		am.setFillAfter(true);
		tabSelector.startAnimation(am);
	}
	
	protected int getSelectColor(int index) {
		return activity.getResources().getColor(android.R.color.white);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
