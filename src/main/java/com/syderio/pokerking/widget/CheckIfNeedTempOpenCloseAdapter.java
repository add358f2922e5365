/*
 * A dimmed overlay that centres a dialog-style panel, inflated from a layout. The panel holds one
 * swappable content view, a row of operation buttons and a loading bar. addContentView installs
 * content, moving an OptionButton's buttons into the operation row and wiring a Loadingable's load
 * start and end to the loading bar. show slides the overlay in. hide slides it out and only sets
 * it GONE, while close also removes it from its parent. The temporary open and close checks use
 * show and hide, so the overlay can be brought back.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syderio.common.AnimationListenerAdapter;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.test.CheckIfNeedTempOpenClose;

public class CheckIfNeedTempOpenCloseAdapter extends LinearLayout implements CheckIfNeedTempOpenClose,Loadingable.LoadingListener{
	private LinearLayout contentView;
	private LinearLayout opView;
	private View wrapView;
	private ProgressBar loadingBar;
	private Activity context;

	static final float[] DIMENSIONS_DIFF_LANDSCAPE = new float[] { 100, 20 };
	static final float[] DIMENSIONS_DIFF_LANDSCAPE2 = new float[] { 200, 160 };

	public CheckIfNeedTempOpenCloseAdapter(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws.
		this.context = (Activity)context;
		init(0,0);
	}
	
	public CheckIfNeedTempOpenCloseAdapter(Context context,float w,float h) {
		super(context);
		this.context = (Activity)context;
		init(w,h);
	}

	public CheckIfNeedTempOpenCloseAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(0,0);
	}
	private void init(float w,float h) {
		setOrientation(VERTICAL);
		// The translucent black background dims whatever lies behind. Clicking it, outside the
		// panel, closes the overlay.
		setBackgroundColor(0x1f000000);
		setClickable(true);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.block_show,null);
		contentView.setBackgroundResource(R.drawable.dlg_bg);
		// A width of zero means no size was given, so both sides fall back to the popup
		// dimensions.
		if(w==0){
			w = getResources().getDimension(R.dimen.game_pop_width);
			h = getResources().getDimension(R.dimen.game_pop_height);
		}

		LayoutParams layoutParams = new LayoutParams((int)w,(int)h);
		layoutParams.gravity = Gravity.CENTER;
		addView(contentView, layoutParams);
		Button btn = (Button)contentView.findViewById(R.id.closeBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		opView = (LinearLayout) contentView.findViewById(R.id.opView);
		loadingBar = (ProgressBar) contentView.findViewById(R.id.loadingBar);
	}
	
	public void hide() {
		Animation am = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);
		am.setAnimationListener(new AnimationListenerAdapter(){

			@Override
			public void onAnimationEnd(Animation animation) {
				clearAnimation();
				setVisibility(GONE);
			}
			
		});
		startAnimation(am);
	}
	
	@Override
	public void close(){
		if(getParent()!=null){
			Animation am = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);
			am.setAnimationListener(new AnimationListenerAdapter(){
	
				@Override
				public void onAnimationEnd(Animation animation) {
					clearAnimation();
					setVisibility(GONE);
					ViewGroup vg = (ViewGroup) getParent();
					if (vg != null)
						vg.removeView(CheckIfNeedTempOpenCloseAdapter.this);
				}
				
			});
			startAnimation(am);
		}
	}
	
	public void show(){
		Animation am = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_down);
		setVisibility(VISIBLE);
		if(am!=null){
			startAnimation(am);
		}else{
			TranslateAnimation ts = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1f, Animation.RELATIVE_TO_SELF,0);
			ts.setDuration(300);
			ts.setFillAfter(false);
			startAnimation(ts);
		}
	}

	public void addContentView(View v){
		// The previous content is removed and its loading listener cleared, so it can no longer
		// toggle this bar.
		if(wrapView!=null){
			if(wrapView instanceof Loadingable){
				((Loadingable)wrapView).setLoadingListener(null);
			}
			contentView.removeView(wrapView);
		}
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.weight =1;
		// Inserted at index 0 with weight 1, so the content comes before the panel's other
		// children and takes the free space.
		contentView.addView(v,0, lp);
		if (v instanceof OptionButton) {
			OptionButton ob = (OptionButton) v;
			Button[] btns = ob.getButtons();
			// Walking backwards and inserting each button at index 0 keeps the original order
			// ahead of opView's existing children. For buttons A, B, C the row becomes C, then B
			// C, then A B C.
			for (int i = btns.length - 1; i >-1; i--) {
				Button bt = btns[i];
				if (bt.getParent() != null) {
					((ViewGroup) bt.getParent()).removeView(bt);
				}
				opView.addView(bt, 0);
			}
		}
		if(v instanceof Loadingable){
			Loadingable la = (Loadingable)v;
			// If loading started before this listener was attached, that start was never reported
			// here, so the bar is shown now.
			if(la.isInLoading()){
				loadingBar.setVisibility(VISIBLE);
			}
			la.setLoadingListener(this);
		}
		wrapView = v;
	}

	public View getWrapView() {
		return wrapView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so the overlay consumes every touch and none reach the views
		// beneath it.
		super.onTouchEvent(event);
		return true; 
	}

	@Override
	public void checkIfNeedTempClose() {
		if(getVisibility()==VISIBLE){
			hide();
		}
	}

	@Override
	public void checkIfNeedTempOpen() {
		if(getVisibility()!=VISIBLE){
			show();
		}
	}

	@Override
	public void onLoadStart() {
		// Load callbacks may arrive on another thread, so the bar is changed on the UI thread.
		Utils.runInUIThread(new Runnable(){

			@Override
			public void run() {
				loadingBar.setVisibility(VISIBLE);
			}
			
		});
	}

	@Override
	public void onLoadComplete() {
		Utils.runInUIThread(new Runnable(){

			@Override
			public void run() {
				loadingBar.setVisibility(GONE);
			}
			
		});
	}
	
	@Override
	public boolean isOpen(){
		// Open means both visible and still attached, so a hidden or closed overlay counts as not
		// open.
		return getVisibility()==VISIBLE&&getParent()!=null;
	}
}
