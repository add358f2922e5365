// Stand-in for AndEngine's MusicOptions: whether music is wanted.
package org.andengine.engine.options;

public class MusicOptions {
	private boolean mNeedsMusic;

	public boolean needsMusic() { return mNeedsMusic; }
	public MusicOptions setNeedsMusic(boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; return this; }
}
