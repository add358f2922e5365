// Stand-in for AndEngine's MoveYModifier: moves an entity along y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) { this(pDuration, pFromY, pToY, null, null); }
	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEase) { this(pDuration, pFromY, pToY, null, pEase); }
	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener) { this(pDuration, pFromY, pToY, pListener, null); }
	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener, IEaseFunction pEase) { super(pDuration, pFromY, pToY, pListener, pEase); }
	protected MoveYModifier(MoveYModifier pOther) { super(pOther); }

	@Override public MoveYModifier deepCopy() { return new MoveYModifier(this); }
	@Override protected void onSetInitialValue(IEntity pEntity, float pY) { pEntity.setY(pY); }
	@Override protected void onSetValue(IEntity pEntity, float pPercentageDone, float pY) { pEntity.setY(pY); }
}
