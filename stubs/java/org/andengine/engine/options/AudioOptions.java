// Stand-in for AndEngine's AudioOptions: music and sound switches.
package org.andengine.engine.options;

public class AudioOptions {
	private final MusicOptions mMusicOptions = new MusicOptions();
	private final SoundOptions mSoundOptions = new SoundOptions();

	public MusicOptions getMusicOptions() { return mMusicOptions; }
	public SoundOptions getSoundOptions() { return mSoundOptions; }
	public boolean needsMusic() { return mMusicOptions.needsMusic(); }
	public boolean needsSound() { return mSoundOptions.needsSound(); }
	public AudioOptions setNeedsMusic(boolean pNeedsMusic) { mMusicOptions.setNeedsMusic(pNeedsMusic); return this; }
	public AudioOptions setNeedsSound(boolean pNeedsSound) { mSoundOptions.setNeedsSound(pNeedsSound); return this; }
}
