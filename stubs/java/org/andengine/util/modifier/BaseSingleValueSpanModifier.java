// Stand-in for AndEngine's BaseSingleValueSpanModifier: eases one float from a start to an end value.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	private float mFromValue;
	private float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null, EaseLinear.getInstance());
	}

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue, IEaseFunction pEaseFunction) {
		this(pDuration, pFromValue, pToValue, null, pEaseFunction);
	}

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue, IModifierListener<T> pModifierListener) {
		this(pDuration, pFromValue, pToValue, pModifierListener, EaseLinear.getInstance());
	}

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue, IModifierListener<T> pModifierListener, IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	protected BaseSingleValueSpanModifier(BaseSingleValueSpanModifier<T> pOther) {
		super(pOther);
		mFromValue = pOther.mFromValue;
		mValueSpan = pOther.mValueSpan;
		mEaseFunction = pOther.mEaseFunction;
	}

	public float getFromValue() { return mFromValue; }
	public float getToValue() { return mFromValue + mValueSpan; }

	protected abstract void onSetInitialValue(T pItem, float pValue);
	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);

	@Override
	protected void onManagedInitialize(T pItem) {
		onSetInitialValue(pItem, mFromValue);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, T pItem) {
		float p = mEaseFunction.getPercentage(getSecondsElapsed(), mDuration);
		onSetValue(pItem, p, mFromValue + p * mValueSpan);
	}

	public void reset(float pDuration, float pFromValue, float pToValue) {
		super.reset();
		mDuration = pDuration;
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
	}
}
