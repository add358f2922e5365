// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers side by side until the longest ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class ParallelEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private float mSecondsElapsed;
	private boolean mStarted;

	public ParallelEntityModifier(IEntityModifier... pModifiers) { this(null, pModifiers); }
	public ParallelEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
		super(pListener);
		// Empty input is not rejected here. AndEngine throws IllegalArgumentException, while this
		// stub finishes on its first update.
		mModifiers = pModifiers;
	}

	protected ParallelEntityModifier(ParallelEntityModifier pOther) {
		mModifiers = new IEntityModifier[pOther.mModifiers.length];
		for (int i = 0; i < mModifiers.length; i++) mModifiers[i] = pOther.mModifiers[i].deepCopy();
		copyListenersFrom(pOther);
	}

	@Override public ParallelEntityModifier deepCopy() { return new ParallelEntityModifier(this); }
	@Override public float getSecondsElapsed() { return mSecondsElapsed; }

	@Override
	public float getDuration() {
		float d = 0;
		for (IEntityModifier m : mModifiers) d = Math.max(d, m.getDuration());
		return d;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) { mStarted = true; onModifierStarted(pItem); }
		float used = 0;
		boolean all = true;
		for (IEntityModifier m : mModifiers) {
			used = Math.max(used, m.onUpdate(pSecondsElapsed, pItem));
			all &= m.isFinished();
		}
		mSecondsElapsed += used;
		if (all) { mFinished = true; onModifierFinished(pItem); }
		return used;
	}

	@Override
	public void reset() {
		mFinished = false; mStarted = false; mSecondsElapsed = 0;
		for (IEntityModifier m : mModifiers) m.reset();
	}
}
