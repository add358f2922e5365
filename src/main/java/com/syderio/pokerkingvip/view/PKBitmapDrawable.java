package com.syderio.pokerkingvip.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class PKBitmapDrawable extends BitmapDrawable {
	
	int mHeight = 0;
	int mWidth = 0;

	public PKBitmapDrawable(Bitmap bitmap, int width, int height) {
		super(bitmap);
		mWidth = width;
		mHeight = height;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
	
	/**
	 * Intrinsic size starts at the size given to the constructor; setWidth and setHeight change
	 * what layout reads.
	 */
	@Override
	public int getIntrinsicHeight() {
		return mHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return mWidth;
	}

}
