/*
 * Gives each sound its own MediaPlayer, which frees itself when playback ends.
 */
package com.syderio.pokerkingvip.common;

import android.content.Context;
import android.media.MediaPlayer;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.util.DataCenter;

/**
 * Plays the old screens' short sounds when the Sound setting is on (DataCenter.playingSound).
 */
public class SoundManager {

	public static void playButtonSound(Context context) {
		play(context, R.raw.button_click);
	}

	public static void playCameraSound(Context context) {
		play(context, R.raw.photo_shutter);
	}

	private static void play(Context context, int rawId) {
		if (!DataCenter.playingSound) return;
		// A new player per call, so overlapping taps each play their own sound.
		MediaPlayer mp = MediaPlayer.create(context, rawId);
		// MediaPlayer.create returns null when the resource cannot be prepared; the sound is then
		// skipped.
		if (mp == null) return;
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				// Releasing on completion is the only cleanup, since no reference to the player is
				// kept.
				p.release();
			}
		});
		mp.start();
	}
}
