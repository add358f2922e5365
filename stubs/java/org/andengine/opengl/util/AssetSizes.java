// Stand-in helper (not an AndEngine class): reads image bounds from assets or files; a missing image (null stream) gets a small default size.
package org.andengine.opengl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import org.andengine.util.debug.Debug;

public class AssetSizes {
	public static final int DEFAULT_SIZE = 64;

	public static InputStream openOrDefault(AssetManager pAssetManager, String pPath) {
		try {
			if (pPath.startsWith("/")) return new FileInputStream(new File(pPath));
			return pAssetManager.open(pPath);
		} catch (IOException e) {
			Debug.w("Missing image '" + pPath + "', using " + DEFAULT_SIZE + "x" + DEFAULT_SIZE);
			return null;
		}
	}

	public static int[] imageSize(AssetManager pAssetManager, String pPath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = openOrDefault(pAssetManager, pPath);
		if (in == null) return new int[] { DEFAULT_SIZE, DEFAULT_SIZE };
		try {
			BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e) {
			Debug.e(e);
		}
		if (o.outWidth <= 0 || o.outHeight <= 0) return new int[] { DEFAULT_SIZE, DEFAULT_SIZE };
		return new int[] { o.outWidth, o.outHeight };
	}
}
