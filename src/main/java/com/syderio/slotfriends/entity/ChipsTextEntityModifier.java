/*
 * Animates a Text's content as a coin amount that runs from a start value to an end value over a
 * duration, reusing the long-value span logic of its superclass. At the start and on each update
 * the superclass passes in the current value, which is formatted with PKUtils.formatCoin and
 * written into the text.
 */
package com.syderio.slotfriends.entity;

import com.syderio.common.PKUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ChipsTextEntityModifier extends SingleLongValueSpanEntityModifier {


	/* Constructors. */

	public ChipsTextEntityModifier(final float pDuration, final long pFromValue, final long pToValue) {
		super(pDuration, pFromValue, pToValue);
	}

	public ChipsTextEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEaseFunction);
	}

	public ChipsTextEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener);
	}

	public ChipsTextEntityModifier(final float pDuration, final long pFromValue, final long pToValue, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEntityModifierListener, pEaseFunction);
	}

	protected ChipsTextEntityModifier(final SingleLongValueSpanEntityModifier pSingleLongValueSpanEntityModifier) {
		super(pSingleLongValueSpanEntityModifier);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final long pValue) {
		// The modifier must be registered on a Text; any other entity fails this cast with a
		// ClassCastException.
		final Text text = (Text)pItem;

		text.setText(PKUtils.formatCoin(pValue));
	}


	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final long pValue) {
		final Text text = (Text)pItem;

		text.setText(PKUtils.formatCoin(pValue));
	}

	@Override
	public ChipsTextEntityModifier deepCopy() throws IModifier.DeepCopyNotSupportedException {
		return new ChipsTextEntityModifier(this);
	}
}
