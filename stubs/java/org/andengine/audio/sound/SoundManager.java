// Stand-in for AndEngine's SoundManager: keeps the Sound objects it made.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();
	private float mMasterVolume = 1;

	public synchronized void add(Sound pSound) { mSounds.add(pSound); }
	public synchronized boolean remove(Sound pSound) { return mSounds.remove(pSound); }
	public float getMasterVolume() { return mMasterVolume; }
	/**
	 * Only stores the value; AndEngine also updates the volume of each managed Sound.
	 */
	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }

	public synchronized void releaseAll() {
		for (Sound s : new ArrayList<Sound>(mSounds)) s.release();
		mSounds.clear();
	}
}
