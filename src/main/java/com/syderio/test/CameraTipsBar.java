/*
 * Shows a translucent bar with a camera icon and a label, and saves a screenshot of the whole
 * window when the bar is tapped. PositionUtil supplies centre points, which setPosition turns into
 * layout margins. appearCameraTipsBar slides the bar down into place, and disappearCameraTipsBar
 * slides it up and hides it; both act only while external storage is mounted. A tap hides the bar
 * and writes the root view's drawing cache to a time-stamped file under ROOT_PATH. It then
 * notifies the observer, shows a toast and shows the bar again.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCSprite;
import com.syderio.pokerking.util.PositionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class CameraTipsBar extends RelativeLayout{

	/**
	 * Files go under the external storage root, and snapShoot creates the folder if it is missing.
	 */
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/pokerking/screenshot/";
	CCSprite cameraIcon = null;
	CCLabel cameraLabelText = null;
	Context context = null;
	CameraTipsObserver ob = null;
	public CameraTipsBar(Context context,CameraTipsObserver ob) {
		super(context);
		this.context = context;
		this.ob = ob;
		// The margins put the bar's centre on the configured point: left = x - width/2, top = y -
		// height/2.
		LayoutParams aa = new LayoutParams(PositionUtil.getCameraTipsBarWidth(), PositionUtil.getCameraTipsBarHeight());
		aa.leftMargin = PositionUtil.getCameraTipsBarX() - PositionUtil.getCameraTipsBarWidth()/2;
		aa.topMargin = PositionUtil.getCameraTipsBarY() - PositionUtil.getCameraTipsBarHeight()/2;
		this.setLayoutParams(aa);
		// ARGB colour: alpha 0x88 (136 of 255) over black, so the content behind the bar stays
		// partly visible.
		this.setBackgroundColor(0x88000000);
		
		
		cameraLabelText = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), PositionUtil.getFontSize());
		cameraLabelText.setPosition(PositionUtil.getCameraTipsBarLabelX(),PositionUtil.getCameraTipsBarHeight()/2);
		String title = getResources().getString(R.string.gametable_snapshoot);
		cameraLabelText.setString(title);
		cameraIcon = CCSprite.sprite(PositionUtil.getResourcePath("camera"), context);
		cameraIcon.setPosition(PositionUtil.getCameraTipsBarCameraIconX(),PositionUtil.getCameraTipsBarHeight()/2);
		
		this.addView(cameraLabelText);
		this.addView(cameraIcon);
		// Starts hidden and unclickable until appearCameraTipsBar shows it.
		this.setVisible(false);
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//快照
				setVisible(false);
				// Errors that snapShoot does not catch itself, such as a null drawing cache, are
				// logged here, and the bar is shown again either way.
				try {
					snapShoot(v.getRootView());
				} catch (Exception e) {
					Log.e("CameraTipsBar", e.getLocalizedMessage(), e);
				} 
				setVisible(true);
			}
		});
	}
	public boolean isVisible(){
		return getVisibility() == View.VISIBLE;
	}
	public void setPosition(int x,int y){
		LayoutParams aa = new LayoutParams(PositionUtil.getCameraTipsBarWidth(), PositionUtil.getCameraTipsBarHeight());
		aa.leftMargin = x - PositionUtil.getCameraTipsBarWidth()/2;
		aa.topMargin = y - PositionUtil.getCameraTipsBarHeight()/2;
		this.setLayoutParams(aa);
	}
	/**
	 * GONE also takes the bar out of layout, and clickability follows visibility, so a hidden bar
	 * ignores taps.
	 */
	public void setVisible(boolean visable){
		if(visable){
			this.setVisibility(View.VISIBLE);
			this.setClickable(true);
		}else{
			this.setVisibility(View.GONE);
			this.setClickable(false);
		}
	}
	public void appearCameraTipsBar(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			setVisible(true);
			// The bar is first placed one bar height above its resting point and then animated
			// down by that height. A TranslateAnimation only shifts drawing, so when it ends the
			// animation is cleared and the real layout position is set to the resting point.
			setPosition(PositionUtil.getCameraTipsBarX(),PositionUtil.getCameraTipsBarY()-PositionUtil.getCameraTipsBarHeight());
			TranslateAnimation a = new TranslateAnimation(0, 0, 0,PositionUtil.getCameraTipsBarHeight());
			a.setDuration(500);
			a.setFillAfter(true);
	
	        a.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					clearAnimation();
					setPosition(PositionUtil.getCameraTipsBarX(),PositionUtil.getCameraTipsBarY());
				}
			});
	        startAnimation(a);
		}
	}
	public void disappearCameraTipsBar(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			// Starts at the resting point and slides up one bar height; fill-after keeps it drawn
			// there until the end handler hides it.
			setPosition(PositionUtil.getCameraTipsBarX(),PositionUtil.getCameraTipsBarY());
			TranslateAnimation a = new TranslateAnimation(0,0,0, - PositionUtil.getCameraTipsBarHeight());
			a.setDuration(500);
			a.setFillAfter(true);
	
	        a.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					setVisible(false);
				}
			});
		    startAnimation(a);
		}
	}
	public void release(){
		if(cameraIcon != null){
			cameraIcon.release();
		}
	}
	public void snapShoot(View v){
		 // The click handler already passes a root view, and getRootView on a root returns the
		 // same view.
		 View vv = v.getRootView();
		 vv.setDrawingCacheEnabled(true);
		 Bitmap bm = vv.getDrawingCache();
		 File dirFile = new File(ROOT_PATH);
		 if(!dirFile.exists()){
		    dirFile.mkdirs();
		 }
		 Date d = new Date();
		 // The copy is what gets compressed and recycled, which leaves the cache bitmap itself
		 // untouched.
		 Bitmap themap = bm.copy(bm.getConfig(), false);
		 // Date.getYear counts from 1900 and getMonth is zero-based, so both are adjusted. The
		 // name has one-second resolution, so two shots in the same second share a file name.
		 String fileName = "PK"+ (d.getYear() + 1900) +"-"+ (d.getMonth() + 1) +"-"+ d.getDate() + 
			            						"-"+ d.getHours() +"-"+ d.getMinutes() +"-"+ d.getSeconds()+".png";
		 File myCaptureFile = new File(ROOT_PATH,fileName);
		 FileOutputStream out;
		 // If opening or writing the file throws, the method ends quietly, with no observer call
		 // and no toast.
		 try {
			out = new FileOutputStream(myCaptureFile);
			// The stream is closed whether or not compression succeeds, and the observer and toast
			// run in both cases.
			if(themap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
			     out.flush();
			     out.close();
			}else{
				out.close();
			}
			themap.recycle();
			if(ob != null){
				ob.onCameraButtonClick();
			}
			Toast.makeText(context, "Screenshot has saved in "+ROOT_PATH,3000).show();
		 } catch (FileNotFoundException e) {
		 } catch (IOException e) {
		 }
	}
}
