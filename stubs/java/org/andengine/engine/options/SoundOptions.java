// Stand-in for AndEngine's SoundOptions: whether sound is wanted.
package org.andengine.engine.options;

public class SoundOptions {
	private boolean mNeedsSound;

	public boolean needsSound() { return mNeedsSound; }
	public SoundOptions setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; return this; }
}
