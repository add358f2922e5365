/*
 * Animates a long value from a start to an end value over a duration, with an ease function
 * shaping progress. Subclasses receive the start value on initialize and each interpolated value
 * on every update through the two abstract hooks. The object stores the start value and the span
 * (end minus start) rather than the end value, and reset lets one instance be reused with new
 * bounds.
 */
package com.syderio.slotfriends.entity;

import java.math.BigDecimal;

import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSingleLongValueSpanModifier<T> extends BaseDurationModifier<T> {
	
	protected final IEaseFunction mEaseFunction;
	private long mFromValue;
	/**
	 * Difference between the end and start values; it is negative when counting down.
	 */
	private long mValueSpan;

	public BaseSingleLongValueSpanModifier(final float pDuration, final long pFromValue, final long pToValue) {
		// The shorter constructors default to no listener and linear easing.
		this(pDuration, pFromValue, pToValue, null, EaseLinear.getInstance());
	}

	public BaseSingleLongValueSpanModifier(final float pDuration, final long pFromValue, final long pToValue, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromValue, pToValue, null, pEaseFunction);
	}

	public BaseSingleLongValueSpanModifier(final float pDuration, final long pFromValue, final long pToValue, final IModifier.IModifierListener<T> pModifierListener) {
		this(pDuration, pFromValue, pToValue, pModifierListener, EaseLinear.getInstance());
	}

	public BaseSingleLongValueSpanModifier(final float pDuration, final long pFromValue, final long pToValue, final IModifier.IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);

		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
		this.mEaseFunction = pEaseFunction;
	}

	/**
	 * Copy constructor used for cloning; it keeps the same bounds and ease function.
	 */
	protected BaseSingleLongValueSpanModifier(final BaseSingleLongValueSpanModifier<T> pBaseSingleLongValueSpanModifier) {
		super(pBaseSingleLongValueSpanModifier);

		this.mFromValue = pBaseSingleLongValueSpanModifier.mFromValue;
		this.mValueSpan = pBaseSingleLongValueSpanModifier.mValueSpan;
		this.mEaseFunction = pBaseSingleLongValueSpanModifier.mEaseFunction;
	}

	public long getFromValue() {
		return this.mFromValue;
	}

	public long getToValue() {
		return this.mFromValue + this.mValueSpan;
	}

	@Override
	protected void onManagedInitialize(final T pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		// The ease maps elapsed time to a fraction, normally between 0 and 1, of the span.
		final float percentageDone = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		// BigDecimal keeps precision for large long spans
		java.math.BigDecimal sc = new java.math.BigDecimal(this.mValueSpan);
		// The float fraction is converted exactly, and longValue truncates toward zero. For
		// example, from 100 to 1100 (span 1000) at 0.5 the result is 100 + 500 = 600, and at 0.3f
		// it is 100 + 300 because 0.3f is slightly above 0.3.
		sc = sc.multiply(new BigDecimal(percentageDone));
		this.onSetValue(pItem, percentageDone, this.mFromValue + (sc.longValue()));
	}

	/**
	 * Reuses the modifier with a new duration and bounds; the ease function is kept.
	 */
	public void reset(final float pDuration, final long pFromValue, final long pToValue) {
		super.reset();

		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
	}

	protected abstract void onSetInitialValue(T pItem, long pFromValue);

	protected abstract void onSetValue(T pItem, float pPercentageDone, long pValue);
}
