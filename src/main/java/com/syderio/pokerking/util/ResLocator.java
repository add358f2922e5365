/*
 * Decodes bitmaps from the app's assets through one shared instance. The instance can be swapped
 * with setResLocator, and a plain one is created on first get if none was set.
 */
package com.syderio.pokerking.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResLocator {
	private static ResLocator resLocator;
	
	protected ResLocator() {
	}
	
	public static void setResLocator(ResLocator resLocator) {
		ResLocator.resLocator = resLocator;
	}
	
	public static ResLocator getResLocator() {
		if (resLocator == null)
			resLocator = new ResLocator();
		return resLocator;
	}
	
	/**
	 * Returns null if the asset can't be opened, because any IOException or Error is swallowed,
	 * and also if BitmapFactory can't decode the stream.
	 */
	public Bitmap opneRes(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is=am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException  e) {
		} catch (Error e) {
		}
		return image;
	}
}
