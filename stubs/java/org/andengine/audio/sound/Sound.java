// Stand-in for AndEngine's Sound: counts plays and keeps loop/volume/released state; plays nothing.
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final String mSource;
	private int mLoopCount;
	private float mVolume = 1;
	private boolean mReleased;
	private int mPlayCount;

	public Sound(SoundManager pSoundManager, String pSource) {
		mSoundManager = pSoundManager;
		mSource = pSource;
	}

	public String getSource() { return mSource; }
	public int getLoopCount() { return mLoopCount; }
	public void setLoopCount(int pLoopCount) { mLoopCount = pLoopCount; }
	public float getVolume() { return mVolume; }
	public void setVolume(float pVolume) { mVolume = pVolume; }
	public boolean isReleased() { return mReleased; }
	public int getPlayCount() { return mPlayCount; }

	/**
	 * Only counts the play; AndEngine plays through a SoundPool, and its stop, empty here, halts
	 * that stream.
	 */
	public void play() {
		if (mReleased) throw new IllegalStateException(getClass().getSimpleName() + " already released!");
		mPlayCount++;
	}

	public void stop() { }

	public void release() {
		if (mReleased) return;
		mReleased = true;
		if (mSoundManager != null) mSoundManager.remove(this);
	}
}
