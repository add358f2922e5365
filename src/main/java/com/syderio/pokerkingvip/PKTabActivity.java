/*
 * Base activity that removes the title bar, goes full screen, keeps the screen on and records the
 * display size in ActivityPositionUtil during onCreate. getImageFromAssets then loads bitmaps from
 * a resolution-specific asset folder chosen by ActivityPositionUtil.getSolution().
 */
package com.syderio.pokerkingvip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;

import java.io.InputStream;

public class PKTabActivity extends Activity {
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature only takes effect before content is set, so subclasses must call
		// super.onCreate before building their views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = getWindowManager().getDefaultDisplay();
		// Stores the screen size so later ActivityPositionUtil calls in subclasses can use it.
		ActivityPositionUtil.setScreenSize(display.getWidth(), display.getHeight());
		
	}
	
	protected Bitmap getImageFromAssets(String fileName) {
		InputStream in = null;
		String realFileName = fileName;
		
		// Maps solution 0 to "480_320/", 1 to "800_480/" and 2 to "320_240/", while any other
		// value leaves the name unprefixed, e.g. "close_normal.png" with solution 1 becomes
		// "800_480/close_normal.png".
		if( ActivityPositionUtil.getSolution() == 0 ){
			realFileName = "480_320/" + fileName;
		}
		else if( ActivityPositionUtil.getSolution() == 1 ){
			realFileName = "800_480/" + fileName;
		}
		else if( ActivityPositionUtil.getSolution() == 2 ){
			realFileName = "320_240/" + fileName;
		}
		
	
		Bitmap bm = null;

		try {
			in = getResources().getAssets().open(realFileName);
			// Sizes the buffer from available() and decodes it in one go; any exception is printed
			// and null is returned.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	protected String getLocalString(int id){
		return getResources().getString(id);
	}
	
}
