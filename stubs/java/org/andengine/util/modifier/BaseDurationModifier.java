// Stand-in for AndEngine's BaseDurationModifier: runs onManagedUpdate for mDuration seconds.
package org.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	private float mSecondsElapsed;
	private boolean mStarted;
	protected float mDuration;

	public BaseDurationModifier(float pDuration) {
		mDuration = pDuration;
	}

	public BaseDurationModifier(float pDuration, IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mDuration = pDuration;
	}

	protected BaseDurationModifier(BaseDurationModifier<T> pBaseModifier) {
		this(pBaseModifier.mDuration);
		copyListenersFrom(pBaseModifier);
	}

	@Override public float getSecondsElapsed() { return mSecondsElapsed; }
	@Override public float getDuration() { return mDuration; }

	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);
	protected abstract void onManagedInitialize(T pItem);

	@Override
	public float onUpdate(float pSecondsElapsed, T pItem) {
		if (mFinished) return 0;
		if (!mStarted) {
			onManagedInitialize(pItem);
			mStarted = true;
			onModifierStarted(pItem);
		}
		float used = mDuration < 0 || mSecondsElapsed + pSecondsElapsed < mDuration ? pSecondsElapsed : mDuration - mSecondsElapsed;
		if (used < 0) used = 0;
		mSecondsElapsed += used;
		onManagedUpdate(used, pItem);
		if (mDuration != -1 && mSecondsElapsed >= mDuration) {
			mSecondsElapsed = mDuration;
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		mFinished = false;
		mStarted = false;
		mSecondsElapsed = 0;
	}
}
