/*
 * Puts every screen inside one shared frame: the pk_content_backed layout is set once, and each
 * setContentView overload then swaps only the inner contentView container rather than replacing
 * the whole window.
 */
package com.syderio.pokerking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syderio.pokerkingprovip.R;

public class BackedBaseActivity extends BaseMainActivity{
	protected LinearLayout contentView;
	

	/**
	 * Inflates the frame lazily on first use, so contentView stays null until some setContentView
	 * or getContentView call has run; subclasses must not touch the field before that.
	 */
	protected void ensureLayout()
	{
		if (contentView==null)
		{
			super.setContentView(R.layout.pk_content_backed);	
			contentView = (LinearLayout)findViewById(R.id.contentView);
		}
	}
	
	public LinearLayout getContentView() {
		ensureLayout();
		return contentView;
	}

	@Override
	public void setContentView(int layoutResID) {
			ensureLayout();
			// Inflating with a null parent returns the layout's own root, which is then sized
			// MATCH_PARENT; removeAllViews makes each call replace, not stack, the previous
			// content.
			View v = LayoutInflater.from(this).inflate(layoutResID, null);
			contentView.removeAllViews();			
			contentView.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));			
	}

	@Override
	public void setContentView(View view) {
		ensureLayout();
		contentView.removeAllViews();
		contentView.addView(view,  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		ensureLayout();
		contentView.removeAllViews();
		contentView.addView(view, params);
	}

	

}
