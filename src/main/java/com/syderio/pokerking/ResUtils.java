/*
 * Loads images bundled as classpath resources beside marker classes: one class for each screen
 * resolution set (320_240, 480_320, 800_480, 1024_600), plus PKLoader for files without a size.
 * Private getFileStream helpers resolve a name relative to each marker class. Public methods wrap
 * those streams as Drawables or Bitmaps, or copy a resource to a file. pkTranslate picks the set
 * from a path prefix.
 */
package com.syderio.pokerking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import melveren.PKLoader;
import melveren.pk1024_600.FileLoader1024_600;
import melveren.pk320_240.FileLoader320_240;
import melveren.pk480_320.FileLoader480_320;
import melveren.pk800_480.FileLoader800_480;

public class ResUtils {
	/**
	 * Class.getResourceAsStream resolves a relative name inside the class's own package and
	 * returns null when nothing is found.
	 */
	private static InputStream getFileStream(String res) {
		return PKLoader.class.getResourceAsStream(res);
	}

	private static InputStream getFileStream320_240(String res) {
		return FileLoader320_240.class.getResourceAsStream(res);
	}

	private static InputStream getFileStream480_320(String res) {
		return FileLoader480_320.class.getResourceAsStream(res);
	}

	private static InputStream getFileStream800_480(String res) {
		return FileLoader800_480.class.getResourceAsStream(res);
	}

	private static InputStream getFileStream1024_600(String res) {
		return FileLoader1024_600.class.getResourceAsStream(res);
	}

	public static void loadFile(String res, String dest)
			throws IOException, FileNotFoundException {
		// The destination is created if missing and overwritten by FileOutputStream. Data is
		// copied 1024 bytes at a time until read returns 0 or -1, and then both streams are
		// closed.
		InputStream in = getFileStream(res);
		File file = new File(dest);
		file.createNewFile();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		while (true) {
			int len = in.read(buffer);
			if (len <= 0) {
				out.close();
				in.close();
				return;
			}
			out.write(buffer, 0, len);
		}
	}

	public static Drawable getDrawableFromFile(String res) {
		// res also serves as the source name recorded by Drawable.createFromStream.
		return Drawable.createFromStream(getFileStream(res), res);
	}

	public static Drawable getDrawableFromFile320_240(String res) {
		return Drawable.createFromStream(getFileStream320_240(res), res);
	}

	public static Drawable getDrawableFromFile480_320(String res) {
		return Drawable.createFromStream(getFileStream480_320(res), res);
	}

	public static Drawable getDrawableFromFile800_480(String res) {
		return Drawable.createFromStream(getFileStream800_480(res), res);
	}

	public static Drawable getDrawableFromFile1024_600(String res) {
		return Drawable.createFromStream(getFileStream1024_600(res), res);
	}

	public static Bitmap getBitmapFromFile320_240(String res) {
		return BitmapFactory.decodeStream(getFileStream320_240(res));
	}

	public static Bitmap getBitmapFromFile480_320(String res) {
		return BitmapFactory.decodeStream(getFileStream480_320(res));
	}

	public static Bitmap getBitmapFromFile800_480(String res) {
		return BitmapFactory.decodeStream(getFileStream800_480(res));
	}

	public static Bitmap getBitmapFromFile1024_600(String res) {
		// This is the only loader that checks for a missing resource and returns null; pkTranslate
		// relies on that null to fall back to 800_480.
		InputStream is = getFileStream1024_600(res);
		return is == null ? null : BitmapFactory.decodeStream(is);
	}

	public static Bitmap pkTranslate(Context context, String file) {
		Bitmap bmap = null;
		try {

			// Only the first and last path segments are used: "800_480/cards/a.png" loads "a.png"
			// from the 800_480 set, and an unrecognised prefix leaves bmap null.
			String[] ss = file.split("\\/");
			String str = ss[0];
			String realPath = ss[(ss.length - 1)];
			if ("320_240".equals(str)) {
				bmap = getBitmapFromFile320_240(realPath);
			} else if ("480_320".equals(str)) {
				bmap = getBitmapFromFile480_320(realPath);
			} else if ("800_480".equals(str)) {
				bmap = getBitmapFromFile800_480(realPath);
			} else if ("1024_600".equals(str)) {
				// fall back to the 800_480 set when the 1024_600 image is missing
				try {
					Bitmap temp = getBitmapFromFile1024_600(realPath);
					if (temp != null) {
						bmap = temp;
					} else {
						bmap = getBitmapFromFile800_480(realPath);
					}
				} catch (Throwable e) {
					bmap = getBitmapFromFile800_480(realPath);
				}
			}
		} catch (Exception e) {
			// Any other exception is logged and null is returned.
			Log.e("ResUtils", e.getMessage(), e);
		}
		return bmap;
	}
}
