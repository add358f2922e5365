/*
 * Abstract entity modifier over a single long value, running from a start value to an end value
 * over a duration. Every constructor only forwards its arguments (duration, from and to values,
 * and an optional listener and easing function) to BaseSingleLongValueSpanModifier typed to
 * IEntity. The protected constructor builds an instance from an existing one through the base
 * class's matching constructor. Subclasses supply the per-value behaviour that IEntityModifier
 * requires.
 */
package com.syderio.slotfriends.entity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleLongValueSpanEntityModifier extends BaseSingleLongValueSpanModifier<IEntity> implements IEntityModifier {

	// ===========================================================
	// Constructors
	// ===========================================================

	public SingleLongValueSpanEntityModifier(final float pDuration, final long pFromValue, final long pToValue) {
		super(pDuration, pFromValue, pToValue);
	}

	public SingleLongValueSpanEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEaseFunction);
	}

	public SingleLongValueSpanEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener);
	}

	public SingleLongValueSpanEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener, pEaseFunction);
	}

	protected SingleLongValueSpanEntityModifier(final SingleLongValueSpanEntityModifier pSingleLongValueSpanEntityModifier) {
		super(pSingleLongValueSpanEntityModifier);
	}
}
