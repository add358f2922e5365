// Stand-in for AndEngine's MusicFactory: makes silent Music objects for asset or file sources.
package org.andengine.audio.music;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import android.content.Context;

import org.andengine.util.debug.Debug;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.length() > 0 && !pAssetBasePath.endsWith("/")) throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * A missing asset only logs a warning here and still gives a Music, unlike AndEngine, which
	 * throws the IOException.
	 */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		String path = sAssetBasePath + pAssetPath;
		try {
			pContext.getAssets().open(path).close();
		} catch (IOException e) {
			Debug.w("Missing music asset '" + path + "'");
		}
		Music m = new Music(pMusicManager, path);
		pMusicManager.add(m);
		return m;
	}

	public static Music createMusicFromFile(MusicManager pMusicManager, File pFile) throws IOException {
		if (!pFile.exists()) throw new FileNotFoundException(pFile.getAbsolutePath());
		Music m = new Music(pMusicManager, pFile.getAbsolutePath());
		pMusicManager.add(m);
		return m;
	}
}
