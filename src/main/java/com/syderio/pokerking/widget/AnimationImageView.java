/*
 * Image view that fades in from 10% to full opacity over five seconds each time it is attached to
 * a window.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {
	public AnimationImageView(Context context) {
		super(context);		
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		//设置渐变动画  
		AlphaAnimation aa=new AlphaAnimation(0.1f, 1.0f);  
		//定义动画持续时间毫秒值  
		aa.setDuration(5000);
		//启动动画
		startAnimation(aa); 
 
	}
}
