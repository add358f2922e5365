/*
 * Settles one Wheel on a chosen set of symbols. When the modifier starts, it clears the wheel's
 * running state and asks the wheel for the distance to the offset that shows selectIds. It then
 * resets its own span to run from the current offset to that offset plus the distance, with a
 * back-out ease. Each update passes only the change since the previous value to setHeadPosy, so
 * the wheel scrolls by deltas and the eased overshoot is undone on the way back. A stop-roll sound
 * plays at most once per instance.
 */
package com.syderio.slots.and;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class WheelModifier extends BaseSingleValueSpanModifier<IEntity> implements IEntityModifier{

	private int[] selectIds;
	private float mPreValue = 0.0f;
	public WheelModifier(int[] selectIds,float pDuration,IModifierListener<IEntity> listener) {
		super(pDuration,10f, 0,listener, EaseBackOut.getInstance());
		this.selectIds = selectIds;
	}
	public WheelModifier(int[] selectIds,float pDuration) {
		this(selectIds,pDuration, null);
	}
	protected WheelModifier(WheelModifier pSingleValueSpanEntityModifier) {
		super(pSingleValueSpanEntityModifier);
	}

	@Override
	public WheelModifier deepCopy()
			throws DeepCopyNotSupportedException {
		return new WheelModifier(this);
	}

	@Override
	protected void onSetInitialValue(IEntity pItem, float pValue) {
		Wheel w = (Wheel) pItem;
		w.setRuning(false);
		float fy = w.showSelectedAndGetOffsetY(selectIds);
		float ty = w.getOffsetY();
		float dist = fy;
		this.reset(getDuration(), ty ,ty + dist);
		this.mPreValue = ty;
	}
	private boolean playSound = false;
	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone, float pValue) {
		Wheel w = (Wheel) pItem;
		w.setHeadPosy(w.getOffsetY(),pValue - this.mPreValue,false);
		this.mPreValue = pValue ;
		if(!playSound&&this.mPreValue - this.getToValue()<5){
			playSound = true;
			SlotSound.mStopRoll.play();
		}
	}
	@Override
	protected void onModifierFinished(IEntity pItem) {
		super.onModifierFinished(pItem);
	}

}
