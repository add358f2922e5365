// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;
	private float mSecondsElapsed;
	private boolean mStarted;

	public SequenceEntityModifier(IEntityModifier... pModifiers) { this(null, pModifiers); }
	public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
		super(pListener);
		// An empty list is not rejected here. AndEngine throws IllegalArgumentException, while
		// this stub just finishes on its first update.
		mModifiers = pModifiers;
	}

	protected SequenceEntityModifier(SequenceEntityModifier pOther) {
		mModifiers = new IEntityModifier[pOther.mModifiers.length];
		for (int i = 0; i < mModifiers.length; i++) mModifiers[i] = pOther.mModifiers[i].deepCopy();
		copyListenersFrom(pOther);
	}

	@Override public SequenceEntityModifier deepCopy() { return new SequenceEntityModifier(this); }
	@Override public float getSecondsElapsed() { return mSecondsElapsed; }

	@Override
	public float getDuration() {
		float d = 0;
		for (IEntityModifier m : mModifiers) d += m.getDuration();
		return d;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) { mStarted = true; onModifierStarted(pItem); }
		float left = pSecondsElapsed;
		while (!mFinished) {
			if (mCurrent >= mModifiers.length) { mFinished = true; onModifierFinished(pItem); break; }
			IEntityModifier m = mModifiers[mCurrent];
			left -= m.onUpdate(left, pItem);
			if (m.isFinished()) mCurrent++;
			else if (left <= 0) break;
			else break;
		}
		float used = pSecondsElapsed - left;
		mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		mFinished = false; mStarted = false; mCurrent = 0; mSecondsElapsed = 0;
		for (IEntityModifier m : mModifiers) m.reset();
	}
}
