// Stand-in for AndEngine's SoundFactory: makes silent Sound objects for asset or file sources.
package org.andengine.audio.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import android.content.Context;

import org.andengine.util.debug.Debug;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.length() > 0 && !pAssetBasePath.endsWith("/")) throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * A missing asset only logs a warning here and still gives a Sound, unlike AndEngine, which
	 * throws the IOException.
	 */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String path = sAssetBasePath + pAssetPath;
		try {
			pContext.getAssets().open(path).close();
		} catch (IOException e) {
			Debug.w("Missing sound asset '" + path + "'");
		}
		Sound s = new Sound(pSoundManager, path);
		pSoundManager.add(s);
		return s;
	}

	public static Sound createSoundFromFile(SoundManager pSoundManager, File pFile) throws IOException {
		if (!pFile.exists()) throw new FileNotFoundException(pFile.getAbsolutePath());
		Sound s = new Sound(pSoundManager, pFile.getAbsolutePath());
		pSoundManager.add(s);
		return s;
	}
}
