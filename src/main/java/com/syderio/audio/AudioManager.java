/*
 * Process-wide cache of sound clips keyed by resource id. A repeat request replays the cached
 * clip. A new request creates and plays an AudioClip, evicting one cached clip once the count
 * exceeds the limit.
 */
package com.syderio.audio;

import android.content.Context;

import java.util.HashMap;

public class AudioManager {
	private static AudioManager am;
	static final String TAG = "AudioMgr";
	private volatile HashMap<String, AudioClip> mSounds = new HashMap<>();
	private Context mContext;
	private int MAX_CLIPS = 15;
	private int mClipCount = 0;

	private AudioManager(Context ctx) {
		mContext = ctx;
	}

	public static AudioManager getInstance(Context ctx) {
		if (am == null) {
			am = new AudioManager(ctx);
		}
		return am;
	}

	public synchronized void startSound(int resource, int vol) {
		// if play sound if exist
		String key = "s_" + resource;
		if (mSounds.containsKey(key)) {
			AudioClip clip = mSounds.get(key);
			clip.play(vol);
			return;
		}
		// else start sound
		if (mClipCount > MAX_CLIPS) {
			int idx = mSounds.size() - 1;
			String k = (String) mSounds.keySet().toArray()[idx];
			// release and remove clip
			AudioClip clip = mSounds.remove(k);
			clip.release();
			mClipCount--;
		}

		AudioClip clip = new AudioClip(mContext, resource);
		clip.play(vol);
		mSounds.put(key, clip);
		mClipCount++;
	}

}
