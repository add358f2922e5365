/*
 * Fixed layout for a five-seat table, with hard-coded seat coordinates and a background loaded by
 * reflection.
 */
package com.syderio.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.lang.reflect.Method;

public class PositionUtil5 extends PositionUtil {

	/**
	 * Paired by index with seaty: seat 3 is at (335, 262).
	 */
	private int[] seatx = {  10,   668, 668, 335,   10 };
	private int[] seaty = {  10,   10,    190,  262, 200 };

	@Override
	public Point getSeatPoint(int seatIndex) {
		if (seatIndex < 0 || seatIndex > 4)
			throw new IllegalArgumentException();
		return new Point(seatx[seatIndex], seaty[seatIndex]);
	}

	@Override
	public Point getSeatRect() {
		return new Point(113, 166);
	}
	
	private Method getBitmapFromFile800_480Method;

	private Class resUtilsCls ;
	
	@Override
	public Bitmap getTabeBack() {
		Bitmap result = null;
		try {
			// The reflective lookup runs once and is cached; invoke passes the class as receiver,
			// which is ignored for a static method. Any failure, including a missing class or
			// method, is printed and yields null.
			if(getBitmapFromFile800_480Method == null){
				resUtilsCls = Class
						.forName("com.syderio.pokerking.ResUtils");
				getBitmapFromFile800_480Method = resUtilsCls.getMethod(
						"getBitmapFromFile800_480", String.class);
			}

			Object o = getBitmapFromFile800_480Method.invoke(resUtilsCls,
					"table.png");
			result = (Bitmap) o;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
