// Stand-in for AndEngine's Music: keeps play/pause/looping/volume/position/released state; plays nothing.
package org.andengine.audio.music;

public class Music {
	private final MusicManager mMusicManager;
	private final String mSource;
	private boolean mPlaying, mLooping, mReleased;
	private float mLeftVolume = 1, mRightVolume = 1;
	private int mPosition;

	public Music(MusicManager pMusicManager, String pSource) {
		mMusicManager = pMusicManager;
		mSource = pSource;
	}

	public String getSource() { return mSource; }
	public boolean isPlaying() { return mPlaying; }
	public boolean isLooping() { return mLooping; }
	public boolean isReleased() { return mReleased; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
	public float getVolume() { return (mLeftVolume + mRightVolume) * 0.5f; }
	public void setVolume(float pVolume) { setVolume(pVolume, pVolume); }
	public void setVolume(float pLeftVolume, float pRightVolume) { mLeftVolume = pLeftVolume; mRightVolume = pRightVolume; }
	public int getPosition() { return mPosition; }

	private void assertNotReleased() {
		if (mReleased) throw new IllegalStateException(getClass().getSimpleName() + " already released!");
	}

	/**
	 * Only sets the flag; AndEngine's Music starts its MediaPlayer here, while this stub makes no
	 * sound.
	 */
	public void play() { assertNotReleased(); mPlaying = true; }
	public void resume() { assertNotReleased(); mPlaying = true; }
	public void pause() { assertNotReleased(); mPlaying = false; }
	public void stop() { assertNotReleased(); mPlaying = false; mPosition = 0; }
	public void seekTo(int pMilliseconds) { assertNotReleased(); mPosition = pMilliseconds; }

	public void release() {
		if (mReleased) return;
		mPlaying = false;
		mReleased = true;
		if (mMusicManager != null) mMusicManager.remove(this);
	}
}
