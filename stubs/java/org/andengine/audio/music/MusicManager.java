// Stand-in for AndEngine's MusicManager: keeps the Music objects it made.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();
	private float mMasterVolume = 1;

	public synchronized void add(Music pMusic) { mMusics.add(pMusic); }
	public synchronized boolean remove(Music pMusic) { return mMusics.remove(pMusic); }
	public float getMasterVolume() { return mMasterVolume; }
	/**
	 * Only stores the value; AndEngine also updates the volume of each managed Music.
	 */
	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }

	public synchronized void releaseAll() {
		for (Music m : new ArrayList<Music>(mMusics)) m.release();
		mMusics.clear();
	}
}
