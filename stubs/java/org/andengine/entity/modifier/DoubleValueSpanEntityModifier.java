// Stand-in for AndEngine's DoubleValueSpanEntityModifier: eases two floats together on an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DoubleValueSpanEntityModifier extends DurationEntityModifier {
	private float mFromA, mSpanA, mFromB, mSpanB;
	private final IEaseFunction mEase;

	public DoubleValueSpanEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pListener);
		mFromA = pFromA; mSpanA = pToA - pFromA; mFromB = pFromB; mSpanB = pToB - pFromB;
		mEase = pEase == null ? EaseLinear.getInstance() : pEase;
	}

	protected DoubleValueSpanEntityModifier(DoubleValueSpanEntityModifier pOther) {
		super(pOther);
		mFromA = pOther.mFromA; mSpanA = pOther.mSpanA; mFromB = pOther.mFromB; mSpanB = pOther.mSpanB; mEase = pOther.mEase;
	}

	protected IEaseFunction getEaseFunction() { return mEase; }

	protected abstract void onSetValues(IEntity pEntity, float pPercentageDone, float pValueA, float pValueB);

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
		// Initial values go through onSetValues with percentage 0 in this stub, whereas AndEngine
		// calls a separate onSetInitialValues hook for them.
		onSetValues(pEntity, 0, mFromA, mFromB);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float p = mEase.getPercentage(getSecondsElapsed(), mDuration);
		onSetValues(pEntity, p, mFromA + p * mSpanA, mFromB + p * mSpanB);
	}
}
