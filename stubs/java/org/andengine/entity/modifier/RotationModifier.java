// Stand-in for AndEngine's RotationModifier: rotates an entity (degrees, clockwise).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(float pDuration, float pFrom, float pTo) { this(pDuration, pFrom, pTo, null, null); }
	public RotationModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEase) { this(pDuration, pFrom, pTo, null, pEase); }
	public RotationModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) { this(pDuration, pFrom, pTo, pListener, null); }
	public RotationModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) { super(pDuration, pFrom, pTo, pListener, pEase); }
	protected RotationModifier(RotationModifier pOther) { super(pOther); }

	@Override public RotationModifier deepCopy() { return new RotationModifier(this); }
	@Override protected void onSetInitialValue(IEntity pEntity, float pRotation) { pEntity.setRotation(pRotation); }
	@Override protected void onSetValue(IEntity pEntity, float pPercentageDone, float pRotation) { pEntity.setRotation(pRotation); }
}
