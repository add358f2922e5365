package com.syderio.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One sound from res/raw, played from its start at a volume in percent (0..100).
 */
public class AudioClip {
	private MediaPlayer mPlayer;

	public AudioClip(Context ctx, int resId) {
		mPlayer = MediaPlayer.create(ctx, resId);
	}

	public synchronized void play(int vol) {
		// create returns null when the resource cannot be played; play and release then do
		// nothing.
		if (mPlayer == null) {
			return;
		}
		float v = vol / 100f;
		mPlayer.setVolume(v, v);
		// A clip that is already playing restarts from its start instead of being started twice.
		if (mPlayer.isPlaying()) {
			mPlayer.seekTo(0);
		} else {
			mPlayer.start();
		}
	}

	public synchronized void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
