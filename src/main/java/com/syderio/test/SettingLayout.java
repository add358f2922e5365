/*
 * A slide-down settings panel that inflates the gametable_setting layout, binds four image toggles
 * to static flags in DataCenter, and slides in from above the screen top or back out with 200 ms
 * translate animations. Each toggle keeps its on/off state as a Boolean tag on its view, seeded
 * from the flag when the panel is built and flipped together with the flag on every click. The
 * temporary close/open pair lets a caller hide the panel and later restore it only if it was
 * showing when hidden.
 */
package com.syderio.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PositionUtil;

public class SettingLayout extends RelativeLayout implements CheckIfNeedTempOpenClose{
	ImageView btn1 = null;
	ImageView btn2 = null;
	ImageView btn3 = null;
	ImageView btn4 = null;
	Button btn_close = null;
	View v = null;
	/**
	 * Set only by checkIfNeedTempClose when the panel was visible, and cleared by every
	 * checkIfNeedTempOpen call, so one hide leads to at most one restore.
	 */
	boolean tmp_close = false;
	public SettingLayout(Context context) {
		super(context);
		setBackgroundResource(R.drawable.dlg_bg);
		RelativeLayout.LayoutParams setting_layout_params = new RelativeLayout.LayoutParams(
				PositionUtil.getBlockViewWidth(), PositionUtil.getBlockViewHeight());
		// Centers the panel horizontally: with screen width 720 and block width 400, leftMargin is
		// 360 - 200 = 160.
		setting_layout_params.leftMargin = PositionUtil.getScreenWidth() / 2
				- PositionUtil.getBlockViewWidth() / 2;
		setting_layout_params.topMargin = 0;
		this.setLayoutParams(setting_layout_params);
		this.setClickable(true);
		v = LayoutInflater.from(context).inflate(R.layout.gametable_setting, null);
		LinearLayout.LayoutParams blocklayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(v, blocklayoutparams);
		
		btn1 = (ImageView) v.findViewById(R.id.setting_image_btn1);
		// The tag is set in both branches because the click handler unboxes it. In the off branch
		// the image from the layout stays as it is.
		if(DataCenter.playingSound){
			btn1.setImageResource(R.drawable.btn_toggle_on);
			btn1.setTag(true);
		} else{
			btn1.setTag(false);
		}
		btn1.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				// Image, DataCenter flag and tag are all flipped in one step, so after each click
				// the tag still matches the shown state and the flag.
				boolean isSound = (Boolean) btn1.getTag();
				if(!isSound){
					btn1.setImageResource(R.drawable.btn_toggle_on);
				} else{
					btn1.setImageResource(R.drawable.btn_toggle_off);
				}
				DataCenter.playingSound = !isSound;
				btn1.setTag(!isSound);
			}
		});
		btn2 = (ImageView) v.findViewById(R.id.setting_image_btn2);
		if(DataCenter.blockAllChat){
			btn2.setTag(true);
			btn2.setImageResource(R.drawable.btn_toggle_on);
		}else{
			btn2.setTag(false);
		}
		btn2.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				boolean isBlock = (Boolean) btn2.getTag();
				if(!isBlock){
					btn2.setImageResource(R.drawable.btn_toggle_on);
				}else{
					btn2.setImageResource(R.drawable.btn_toggle_off);
				}
				DataCenter.blockAllChat = !isBlock;
				btn2.setTag(!isBlock);
			}
		});
		
		btn3 = (ImageView) v.findViewById(R.id.setting_image_btn3);
		if(DataCenter.verbit){
			btn3.setImageResource(R.drawable.btn_toggle_on);
			btn3.setTag(true);
		} else{
			btn3.setTag(false);
		}
		btn3.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				ImageView bb = (ImageView) view;
				boolean isVerbit = (Boolean) bb.getTag();
				if(!isVerbit){
					bb.setImageResource(R.drawable.btn_toggle_on);
				} else{
					bb.setImageResource(R.drawable.btn_toggle_off);
				}
				DataCenter.verbit = !isVerbit;
				bb.setTag(!isVerbit);
			}
		});
		
		btn4 = (ImageView) v.findViewById(R.id.setting_image_btn4);
		if(DataCenter.show_snap_button){
			btn4.setImageResource(R.drawable.btn_toggle_on);
			btn4.setTag(true);
		} else{
			btn4.setTag(false);
		}
		btn4.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				boolean isShow_snap_button = (Boolean) btn4.getTag();
				if(!isShow_snap_button){
					btn4.setImageResource(R.drawable.btn_toggle_on);
				} else{
					btn4.setImageResource(R.drawable.btn_toggle_off);
				}
				DataCenter.show_snap_button = !isShow_snap_button;
				btn4.setTag(!isShow_snap_button);
			}
		});
		
		// If the lookup, the cast or the listener call throws, the exception is swallowed and the
		// panel gets no close listener.
		try{
			btn_close = (Button) v.findViewById(R.id.setting_button_close);
			btn_close.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					disappearSettingLayout();
				}
			});
		} catch (Exception e){}
	}
	public void setVisible(boolean visable) {
		if(visable){
			setVisibility(View.VISIBLE);
		} else{
			setVisibility(View.INVISIBLE);
		}
	}
	public void setPosition(int x, int y) {// x is the horizontal center point
		RelativeLayout.LayoutParams block_layout_params = new RelativeLayout.LayoutParams(
				PositionUtil.getBlockViewWidth(), PositionUtil.getBlockViewHeight());
		// x is the panel's horizontal center, so the left edge is x minus half the block width.
		block_layout_params.leftMargin = x
				- PositionUtil.getBlockViewWidth() / 2;
		block_layout_params.topMargin = y;
		this.setLayoutParams(block_layout_params);
	}
	/**
	 * Puts the panel one full height above the top and translates it down by that height.
	 * fillAfter holds the final frame until onAnimationEnd clears the animation and moves the real
	 * layout to top 0. For example, with height 300 it starts at -300 and ends at 0 with no jump
	 * back.
	 */
	public void appearSettingLayout() {
		if (isVisible() == false) {
			setVisible(true);
			setPosition(PositionUtil.getScreenWidth() / 2,
					-PositionUtil.getBlockViewHeight());
			TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f,
					0.0f, (float) PositionUtil.getBlockViewHeight());
			translate.setDuration(200);
			translate.setFillAfter(true);
			translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					clearAnimation();
					setPosition(PositionUtil.getScreenWidth() / 2, 0);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
			});
			this.startAnimation(translate);
		}
	}
	/**
	 * Slides up by the panel height from top 0. fillAfter is false, so the end listener hides the
	 * panel. It stays VISIBLE for the 200 ms, so a second call in that window starts the animation
	 * again.
	 */
	public void disappearSettingLayout() {
		if (isVisible() == true) {
			setPosition(PositionUtil.getScreenWidth() / 2, 0);
			TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f,
					0.0f, -(float) PositionUtil.getBlockViewHeight());
			translate.setDuration(200);
			translate.setFillAfter(false);
			translate.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					clearAnimation();
					setVisible(false);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
			});
			this.startAnimation(translate);
		}
	}
	public boolean isVisible() {
		// Returns false for both INVISIBLE and GONE.
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void close() {
		disappearSettingLayout();
	}

	@Override
	public void checkIfNeedTempClose() {
		if (this.isVisible()) {
			tmp_close = true;
			disappearSettingLayout();
		}
	}

	@Override
	public void checkIfNeedTempOpen() {
		// Reopens only a panel that is hidden now and was hidden by checkIfNeedTempClose. The flag
		// is reset in every case, so a later call with no temporary close before it does nothing.
		if (this.isVisible() == false && tmp_close == true) {
			appearSettingLayout();
		}
		tmp_close = false;
	}

	@Override
	public boolean isOpen() {
		return getVisibility() == View.VISIBLE;
	}
}
