// Stand-in for AndEngine's MoveXModifier: moves an entity along x.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(float pDuration, float pFromX, float pToX) { this(pDuration, pFromX, pToX, null, null); }
	public MoveXModifier(float pDuration, float pFromX, float pToX, IEaseFunction pEase) { this(pDuration, pFromX, pToX, null, pEase); }
	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener) { this(pDuration, pFromX, pToX, pListener, null); }
	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener, IEaseFunction pEase) { super(pDuration, pFromX, pToX, pListener, pEase); }
	protected MoveXModifier(MoveXModifier pOther) { super(pOther); }

	@Override public MoveXModifier deepCopy() { return new MoveXModifier(this); }
	@Override protected void onSetInitialValue(IEntity pEntity, float pX) { pEntity.setX(pX); }
	@Override protected void onSetValue(IEntity pEntity, float pPercentageDone, float pX) { pEntity.setX(pX); }
}
