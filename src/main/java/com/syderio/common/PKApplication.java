/*
 * Publishes itself in the static app field on create, so other classes can reach resources and the
 * cache folder without a Context. It also classifies the display into a resolution code and reads
 * the touch slop. It then starts the card renderer, audio, crash reporting and the advertising id
 * lookup. Two size codes live side by side: solution is derived from the screen by initSize, while
 * solution2 is only set from outside and selects fixed landscape sizes.
 */
package com.syderio.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import java.io.File;

import com.syderio.audio.AudioManager;

public class PKApplication extends Application {
	
	 private PKRemoteImageManager imageManager;
	 private PokerCardRender pokerCard;
	 
	public static PKApplication app;
	public static final int SMALL = 0;
	public static final int MEDIUM = 1;
	public static final int LARGE = 2;
	public static final int X_LARGE = 3;
	public static final int XX_LARGE = 4;
	public static final int XXX_LARGE = 5;
	
	
	/**
	 * QVGA shares the value 2 with LARGE, so the default solution2 is read as LARGE by getWidth2
	 * and getHeight2.
	 */
	public static final int QVGA = 2;

	
	public static final int HVGA = 0;
	public static final int WVGA = 1;
	
	private int solution2 = QVGA;

	private int solution = HVGA;

	/**
	 * Set in onCreate from ViewConfiguration's touch slop, scaled for this display.
	 */
	public int GESTURE_THRESHOLD_DP;
	
    private Handler handler=new Handler();

	public Handler getHandler() {
		return handler;
	}
	
	
	public void setImageManager(PKRemoteImageManager imageManager){
		this.imageManager = imageManager;
	}
	
	public PKRemoteImageManager getImageManager(){
		return this.imageManager;
	}
	
	/**
	 * Both sides must reach a threshold. A 480x800 portrait screen fails the WVGA width test and
	 * lands in HVGA, while 854x480 is WVGA.
	 */
	public void initSize(int w, int h) {
		if (w >= 800 && h >= 480) {
			solution = WVGA;
		} else if (w >= 480 && h >= 320) {
			solution = HVGA;
		} else {
			solution = QVGA;
		}
	}
	

	
	public int   getWidth2() {
		int width = 0;
		// LARGE has no case here and takes the default, so LARGE maps to 800 wide and 480 high.
		switch (solution2) {
		case X_LARGE:
			width = 960;
			break;
		case XX_LARGE:
			width = 1024;
			break;
		case XXX_LARGE:
			width = 1024;
			break;
		case SMALL:
			width = 320;
			break;
		case MEDIUM:
			width = 480;
			break;
		default:
			width = 800;
			break;
		}
		return width;
	}


	/**
	 * 返回横屏高度
	 * 
	 */
	public int   getHeight2() {
		int height = 0;
		switch (solution2) {
		case LARGE:
			height = 480;
			break;
		case X_LARGE:
			height = 540;
			break;
		case XX_LARGE:
			height = 600;
			break;
		case XXX_LARGE:
			height = 1080;
			break;
		case SMALL:
			height = 240;
			break;
		case MEDIUM:
			height = 320;
			break;
		default:
			height = 480;
			break;
		}
		return height;
	}
	
	public int getWidth() {
		// Unrecognised codes fall back to 480x320, the HVGA size.
		int width = 480;
		if (solution == HVGA) {
			width = 480;
		} else if (solution == WVGA) {
			width = 800;
		} else if (solution == QVGA) {
			width = 320;
		}
		return width;
	}

	public int getHeight() {
		int height = 320;
		if (solution == HVGA) {
			height = 320;
		} else if (solution == WVGA) {
			height = 480;
		} else if (solution == QVGA) {
			height = 240;
		}
		return height;
	}

	public int getSolution() {
		return solution;
	}

	public void setSolution2(int solution2) {
		this.solution2 = solution2;
	}

	public int getSolution2() {
		return solution2;
	}

	@Override
	public void onCreate() {
	
		super.onCreate();
		// Assigned first, so the later setup in this method and any class that reads app during
		// its own initialisation see a non-null instance.
		app = this;
		 try{
		    DisplayMetrics dm = getResources().getDisplayMetrics();  
		    int width = dm.widthPixels;  
		    int height = dm.heightPixels;  
		    initSize(width,height);
		 }catch(Exception ex){
			 // On failure, solution keeps its HVGA default.
			 Log.e("PKAPP", ex.getMessage());
		 }
		GESTURE_THRESHOLD_DP = ViewConfiguration.get(this).getScaledTouchSlop();
		pokerCard=new PokerCardRender();
		switchCardStyle();
		AudioManager.getInstance(this);
		CrashHandler.getInstance().init(this);
		CrashHandler.getInstance().sendPreviousReportsToServer();
		PKUtils.getAdvertisingId(this);
	}

	public void switchCardStyle(){
		pokerCard.loadCardRes(getCardStyle());
	}
	
	public int getCardStyle(){
		// Always 0, so switchCardStyle loads card style 0.
		return 0;
	}
	
	public PokerCardRender getPokerCard(){
		return this.pokerCard;
	}
	
	/**
	 * The external cache folder, or the internal one when no external storage is there.
	 */
	public File getCacheRoot() {
		File dir = getExternalCacheDir();
		return dir != null ? dir : getCacheDir();
	}

	public boolean isNetworkAvailable() {
		boolean isConn = false;
		NetworkInfo[] networkInfos;
		// A null manager or list is treated as no network.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null)
				for (NetworkInfo networkInfo : networkInfos) {
					// Every network is visited, and the result is true if any one reports
					// connected.
					if (!networkInfo.isConnected()) {
						continue;
					}
					isConn = true;
				}
		}
		return isConn;
	}
}
