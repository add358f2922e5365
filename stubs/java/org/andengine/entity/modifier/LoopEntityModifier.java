// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier a number of times (-1 = forever).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;
	private float mSecondsElapsed;
	private boolean mStarted;

	public LoopEntityModifier(IEntityModifier pModifier) { this(pModifier, LOOP_CONTINUOUS); }
	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) { this(pModifier, pLoopCount, null); }
	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount, IEntityModifierListener pListener) {
		super(pListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	protected LoopEntityModifier(LoopEntityModifier pOther) {
		mModifier = pOther.mModifier.deepCopy();
		mLoopCount = pOther.mLoopCount;
		copyListenersFrom(pOther);
	}

	@Override public LoopEntityModifier deepCopy() { return new LoopEntityModifier(this); }
	@Override public float getSecondsElapsed() { return mSecondsElapsed; }
	/**
	 * A continuous loop reports -1 here, but AndEngine reports positive infinity, so a parallel
	 * modifier's longest-duration maximum skips it in this stub.
	 */
	@Override public float getDuration() { return mLoopCount < 0 ? -1 : mModifier.getDuration() * mLoopCount; }

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) { mStarted = true; onModifierStarted(pItem); }
		float left = pSecondsElapsed;
		while (left > 0 || !mModifier.isFinished()) {
			float used = mModifier.onUpdate(left, pItem);
			left -= used;
			if (!mModifier.isFinished()) break;
			mLoop++;
			if (mLoopCount >= 0 && mLoop >= mLoopCount) { mFinished = true; onModifierFinished(pItem); break; }
			mModifier.reset();
			if (used <= 0) break;
		}
		float done = pSecondsElapsed - left;
		mSecondsElapsed += done;
		return mLoopCount < 0 ? pSecondsElapsed : done;
	}

	@Override
	public void reset() {
		mFinished = false; mStarted = false; mLoop = 0; mSecondsElapsed = 0;
		mModifier.reset();
	}
}
