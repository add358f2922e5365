/*
 * Moves a Wheel from its current vertical offset to the offset that shows the chosen symbols, over
 * the given duration with a back-out ease. When the modifier starts, it stops the wheel, asks it
 * how far the chosen symbols are, and re-spans itself from the current offset to that offset plus
 * the distance. Each tick then hands the wheel only the change since the previous tick.
 */
package com.syderio.slotfriends.entity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class WheelModifier extends BaseSingleValueSpanModifier<IEntity> implements
		IEntityModifier {

	private float mPreValue = 0;
	
	private int[] selectIds;
	public WheelModifier(int[] selectIds,float pDuration) {
		this(selectIds,pDuration, null);
	}

	public WheelModifier(int[] selectIds,float pDuration,
			IModifierListener<IEntity> pEntityModifierListener) {
		// The 10-to-0 span given here is replaced by onSetInitialValue before the first tick.
		super(pDuration, 10f, 0, pEntityModifierListener,
				EaseBackOut.getInstance());
		this.selectIds = selectIds;
	}

	protected WheelModifier(
			final WheelModifier pSingleValueSpanEntityModifier) {
		super(pSingleValueSpanEntityModifier);
	}

	@Override
	public WheelModifier deepCopy()
			throws org.andengine.util.modifier.IModifier.DeepCopyNotSupportedException {
		return new WheelModifier(this);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pValue) {
		Wheel w = (Wheel)pItem;
		w.setRuning(false);
		float dist = w.showSelectedAndGetOffsetY(selectIds);
		float ty = w.getOffsetY();

		this.reset(this.getDuration(), ty ,ty + dist );
		this.mPreValue = ty;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone,
			final float pValue) {
		Wheel w = (Wheel)pItem;
		// setHeadPosy gets a step, not a position: with a span of 100 to 400, ticks at 160 then
		// 220 pass 60 and then 60.
		w.setHeadPosy(w.getOffsetY(), pValue - this.mPreValue,false);
		this.mPreValue = pValue;
		if(!playSound){
			if(mPreValue - getToValue() < 5){
				playSound = true;
			}
		}
	}
	private boolean playSound = false;
	
	@Override
	protected void onModifierFinished(final IEntity pItem) {
		super.onModifierFinished(pItem);
	}
	
}
