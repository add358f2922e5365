// Stand-in for cocos2d's SoundEngine: plays a raw sound resource once through MediaPlayer.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundEngine {
	private static final SoundEngine instance = new SoundEngine();

	public static SoundEngine sharedEngine() {
		return instance;
	}

	public void playEffect(Context context, int rawId) {
		// Each call builds a fresh MediaPlayer, freed on completion; cocos2d caches effects in a
		// SoundPool.
		MediaPlayer mp = MediaPlayer.create(context, rawId);
		if (mp == null) return;
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				p.release();
			}
		});
		mp.start();
	}
}
