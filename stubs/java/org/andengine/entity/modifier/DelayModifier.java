// Stand-in for AndEngine's DelayModifier: waits for its duration, then reports finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) { super(pDuration); }
	public DelayModifier(float pDuration, IEntityModifierListener pListener) { super(pDuration, pListener); }
	protected DelayModifier(DelayModifier pOther) { super(pOther); }

	@Override public DelayModifier deepCopy() { return new DelayModifier(this); }
	@Override protected void onManagedInitialize(IEntity pEntity) { }
	@Override protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) { }
}
