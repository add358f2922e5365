/*
 * A duration-based modifier for a Wheel that clears the wheel's running state through
 * setRuning(false) as soon as it is initialized.
 */
package com.syderio.slots.and;

import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.IModifier;

public class WheelSelectModifier extends BaseDurationModifier<Wheel>{

	private int setId = -1;
	private final int[] itemIndexs = new int[3];
	private int prevIndex = -1;
	public WheelSelectModifier(float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, Wheel pItem) {
		
		if(this.setId != -1){
		}
	}

	@Override
	protected void onManagedInitialize(Wheel pItem) {
		pItem.setRuning(false);
	}

	@Override
	public WheelSelectModifier deepCopy()
			throws DeepCopyNotSupportedException {
		return null;
	}

}
