// Stand-in for AndEngine's MoveModifier: moves an entity from one position to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DoubleValueSpanEntityModifier {
	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY) { this(pDuration, pFromX, pFromY, pToX, pToY, null, null); }
	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEaseFunction pEase) { this(pDuration, pFromX, pFromY, pToX, pToY, null, pEase); }
	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEntityModifierListener pListener) { this(pDuration, pFromX, pFromY, pToX, pToY, pListener, null); }
	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pListener, pEase);
	}
	protected MoveModifier(MoveModifier pOther) { super(pOther); }

	@Override public MoveModifier deepCopy() { return new MoveModifier(this); }

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentageDone, float pX, float pY) { pEntity.setPosition(pX, pY); }
}
