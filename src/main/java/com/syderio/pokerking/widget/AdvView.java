/*
 * Shows one randomly picked promotional image that fills the frame. Tapping it opens that ad's URI
 * through a system chooser from the current activity, then logs the ad's analytics event. The ad
 * is chosen once per instance, in init, which both constructors call.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syderio.common.math.RandomUtils;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.umeng.analytics.MobclickAgent;

public class AdvView extends FrameLayout{
    /**
     * Fixed ad list. init indexes it with a random value bounded by its length, so a new entry
     * here becomes eligible with no other change.
     */
    static final AdsData[] ads = {
        new AdsData(R.drawable.ad_bingo, "market://details?id=com.syderio.bingo", "AD_BINGO_CLICK"),
        new AdsData(R.drawable.ad_slots, "market://details?id=com.syderio.slots.casino", "AD_SLOT_CLICK")
    };
 
	public AdvView(Context context) {
		super(context);
		init();
	}
	
	public AdvView(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}

	private void init(){
		final AdsData ad = ads[RandomUtils.nextInt(ads.length)];
		ImageView img = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		img.setImageResource(ad.resId);
		addView(img,lp); 
		img.setClickable(true);
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse(ad.url));
			    intent = Intent.createChooser(intent, null); 
			    // The intent starts from the tracked current activity, not this view's context. If
			    // none is active, the tap does nothing and no event is logged.
			    if(Utils.isCurContextActive()){
			        Utils.currentActivity.startActivity(intent);  
		         	MobclickAgent.onEvent(Utils.currentActivity,ad.umEvent);
			    }
			}
		});
	}
	
	/**
	 * Holds one ad's drawable resource, the URI opened on tap and the analytics event name sent
	 * after the tap.
	 */
	static class AdsData{
		AdsData(int resId, String url, String umEvent){
			this.resId = resId;
			this.url = url;
			this.umEvent = umEvent;
		}
		int resId;
		String url;
		String umEvent;
	}
}
