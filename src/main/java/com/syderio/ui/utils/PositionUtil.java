/*
 * getInst always returns the PositionUtil5 instance created at class load, since nothing here
 * reassigns it.
 */
package com.syderio.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Point;

public abstract class PositionUtil {

	private static PositionUtil inst = new PositionUtil5();

	public static PositionUtil getInst() {
		return inst;
	}

	public abstract Point getSeatPoint(int seatIndex);

	public abstract Point getSeatRect();
	
	public abstract Bitmap getTabeBack();
}
